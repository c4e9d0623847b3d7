// Plain stand-in for AndEngine: a texture of a fixed size that sources are placed in; nothing is uploaded.
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.atlas.bitmap.source.BitmapTextureSource;

public class BitmapTextureAtlas {
    private final int width;
    private final int height;

    public BitmapTextureAtlas(TextureManager textureManager, int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Throws IllegalArgumentException when the source does not fit in the atlas at (x, y). */
    public void addTextureAtlasSource(BitmapTextureSource source, int x, int y) {
        if (x < 0 || y < 0 || x + source.getTextureWidth() > width || y + source.getTextureHeight() > height) {
            throw new IllegalArgumentException("A source of " + source.getTextureWidth() + "x" + source.getTextureHeight()
                    + " at (" + x + ", " + y + ") does not fit in a " + width + "x" + height + " atlas");
        }
    }

    /** Nothing to upload. */
    public void load() {
    }

    /** Nothing to release. */
    public void unload() {
    }
}
