package com.us.wouldyourather.trivia.adults;

import com.parse.ParseTestReset;

import java.lang.reflect.Method;

import org.robolectric.TestLifecycleApplication;

/**
 * Robolectric uses this in place of gameApplication in tests (Test + the application's name) and
 * calls afterTest after each one.
 */
public class TestgameApplication extends gameApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        ParseTestReset.reset();
    }
}
