// Plain stand-in for the Crashlytics Answers SDK: no analytics server is reachable here; events are only logged.
package com.crashlytics.android.answers;

import android.util.Log;

public final class Answers {
    private static final String TAG = "Answers";
    private static final Answers INSTANCE = new Answers();

    private Answers() {
    }

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.i(TAG, "Custom event: " + event.getName());
    }
}
