// Plain stand-in for AndEngine: a plain View that draws nothing and hands its touches to the engine.
package org.andengine.opengl.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.Engine;

/**
 * A plain View, unlike AndEngine's GLSurfaceView subclass: listeners hear of attach and resize,
 * not GL surface events.
 */
public class RenderSurfaceView extends View {
    private Engine engine;
    private IRendererListener rendererListener;

    public RenderSurfaceView(Context context) {
        super(context);
    }

    public void setRenderer(Engine engine, IRendererListener rendererListener) {
        this.engine = engine;
        this.rendererListener = rendererListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (rendererListener != null) {
            rendererListener.onSurfaceCreated();
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (rendererListener != null) {
            rendererListener.onSurfaceChanged(width, height);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (engine != null) {
            engine.onTouch(this, event);
        }
        return true;
    }
}
