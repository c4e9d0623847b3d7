// Plain stand-in for AndEngine: told by the RenderSurfaceView when its surface appears and changes size.
package org.andengine.opengl.view;

public interface IRendererListener {
    void onSurfaceCreated();

    void onSurfaceChanged(int width, int height);
}
