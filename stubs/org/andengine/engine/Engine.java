// Plain stand-in for AndEngine: runs the update loop on the main looper and hands view touches to the scene.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;

/**
 * While started, a frame is posted on the main looper about every 16 ms; it gets the real seconds
 * (SystemClock.uptimeMillis) since the previous frame. A frame updates the engine's handlers, then
 * the scene and, through it, every attached entity. Touches run at once on the thread that
 * delivers them.
 */
public class Engine implements View.OnTouchListener {
    private static final long FRAME_MILLIS = 16;

    private final EngineOptions engineOptions;
    private final List<IUpdateHandler> updateHandlers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = this::onFrame;
    private Scene scene;
    private boolean running;
    private long lastFrameMillis;

    public Engine(EngineOptions engineOptions) {
        this.engineOptions = engineOptions;
    }

    public Camera getCamera() {
        return engineOptions.getCamera();
    }

    public Scene getScene() {
        return scene;
    }

    public void setScene(Scene scene) {
        this.scene = scene;
    }

    public void registerUpdateHandler(IUpdateHandler updateHandler) {
        updateHandlers.add(updateHandler);
    }

    public boolean unregisterUpdateHandler(IUpdateHandler updateHandler) {
        return updateHandlers.remove(updateHandler);
    }

    public void start() {
        if (!running) {
            running = true;
            lastFrameMillis = SystemClock.uptimeMillis();
            handler.postDelayed(frame, FRAME_MILLIS);
        }
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(frame);
    }

    private void onFrame() {
        long now = SystemClock.uptimeMillis();
        float secondsElapsed = (now - lastFrameMillis) / 1000f;
        lastFrameMillis = now;
        for (IUpdateHandler updateHandler : new ArrayList<>(updateHandlers)) {
            if (updateHandlers.contains(updateHandler)) {
                updateHandler.onUpdate(secondsElapsed);
            }
        }
        if (scene != null) {
            scene.onUpdate(secondsElapsed);
        }
        if (running) {
            handler.postDelayed(frame, FRAME_MILLIS);
        }
    }

    /**
     * Maps the view's pixels onto the camera, which fills the view (y grows upward), and gives the
     * touch to the current scene. A view of zero size counts its pixels as camera units.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_POINTER_DOWN) {
            action = MotionEvent.ACTION_DOWN;
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            action = MotionEvent.ACTION_UP;
        }
        int index = event.getActionIndex();
        Camera camera = getCamera();
        float x = event.getX(index);
        float y = event.getY(index);
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            x = x * camera.getWidth() / view.getWidth();
            y = y * camera.getHeight() / view.getHeight();
        }
        TouchEvent touchEvent = new TouchEvent(action, camera.getXMin() + x, camera.getYMin() + camera.getHeight() - y);
        if (scene != null) {
            scene.onSceneTouchEvent(touchEvent);
        }
        return true;
    }
}
