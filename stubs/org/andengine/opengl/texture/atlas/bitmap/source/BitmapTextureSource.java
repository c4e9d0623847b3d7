// Plain stand-in for AndEngine: a bitmap to be placed in a texture atlas.
package org.andengine.opengl.texture.atlas.bitmap.source;

import android.graphics.Bitmap;

public class BitmapTextureSource {
    private final int textureWidth;
    private final int textureHeight;

    public BitmapTextureSource(Bitmap bitmap) {
        this.textureWidth = bitmap.getWidth();
        this.textureHeight = bitmap.getHeight();
    }

    public int getTextureWidth() {
        return textureWidth;
    }

    public int getTextureHeight() {
        return textureHeight;
    }
}
