// Plain stand-in for AndEngine: one touch in camera (scene) coordinates.
package org.andengine.input.touch;

import android.view.MotionEvent;

/**
 * Keeps no pointer ID or MotionEvent, unlike AndEngine's TouchEvent.
 */
public class TouchEvent {
    public static final int ACTION_DOWN = MotionEvent.ACTION_DOWN;
    public static final int ACTION_UP = MotionEvent.ACTION_UP;

    private final int action;
    private final float x;
    private final float y;

    public TouchEvent(int action, float x, float y) {
        this.action = action;
        this.x = x;
        this.y = y;
    }


    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public boolean isActionDown() {
        return action == ACTION_DOWN;
    }

    public boolean isActionUp() {
        return action == ACTION_UP;
    }
}
