package com.parse;

/**
 * Parse keeps static state while Robolectric builds a new application for each test; this
 * clears it so the next test's application can initialise Parse again.
 */
public final class ParseTestReset {

    private ParseTestReset() {
    }

    public static void reset() {
        Parse.eventuallyQueue = null;
        ParseCorePlugins.getInstance().reset();
        ParsePlugins.reset();
    }
}
