// Plain stand-in for the Crashlytics Answers SDK: no analytics server is reachable here; events are only logged.
package com.crashlytics.android.answers;

public class CustomEvent {
    private final String name;

    public CustomEvent(String name) {
        this.name = name;
    }

    String getName() {
        return name;
    }
}
