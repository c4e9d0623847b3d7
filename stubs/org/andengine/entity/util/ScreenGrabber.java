// Plain stand-in for AndEngine: nothing is rendered, so a grab hands back a blank bitmap on the next update.
package org.andengine.entity.util;

import android.graphics.Bitmap;

import org.andengine.entity.Entity;

/** It must be attached to the current scene to be updated, as on a device. */
public class ScreenGrabber extends Entity {
    private IScreenGrabberCallback callback;
    private int grabWidth;
    private int grabHeight;

    public void grab(int x, int y, int width, int height, IScreenGrabberCallback callback) {
        this.grabWidth = width;
        this.grabHeight = height;
        this.callback = callback;
    }

    @Override
    protected void onManagedUpdate(float secondsElapsed) {
        super.onManagedUpdate(secondsElapsed);
        if (callback == null) {
            return;
        }
        IScreenGrabberCallback pending = callback;
        callback = null;
        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(grabWidth, grabHeight, Bitmap.Config.ARGB_8888);
        } catch (IllegalArgumentException e) {
            pending.onScreenGrabFailed(e);
            return;
        }
        pending.onScreenGrabbed(bitmap);
    }

    public interface IScreenGrabberCallback {
        void onScreenGrabbed(Bitmap screenGrab);

        void onScreenGrabFailed(Exception exception);
    }
}
