// Plain stand-in for AndEngine: counts the seconds it is updated with and calls back when the time is reached.
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

/**
 * Without autoReset it fires once and then stays expired until reset(). With autoReset it fires
 * every timerSeconds, several times in one update when that update is longer than the period.
 */
public class TimerHandler implements IUpdateHandler {
    private final float timerSeconds;
    private final boolean autoReset;
    private final ITimerCallback callback;
    private float secondsElapsed;
    private boolean expired;

    public TimerHandler(float timerSeconds, ITimerCallback callback) {
        this(timerSeconds, false, callback);
    }

    public TimerHandler(float timerSeconds, boolean autoReset, ITimerCallback callback) {
        this.timerSeconds = timerSeconds;
        this.autoReset = autoReset;
        this.callback = callback;
    }

    @Override
    public void onUpdate(float seconds) {
        if (autoReset) {
            secondsElapsed += seconds;
            if (timerSeconds <= 0) {
                callback.onTimePassed(this);
                return;
            }
            while (secondsElapsed >= timerSeconds) {
                secondsElapsed -= timerSeconds;
                callback.onTimePassed(this);
            }
        } else if (!expired) {
            secondsElapsed += seconds;
            if (secondsElapsed >= timerSeconds) {
                expired = true;
                callback.onTimePassed(this);
            }
        }
    }

    @Override
    public void reset() {
        secondsElapsed = 0;
        expired = false;
    }
}
