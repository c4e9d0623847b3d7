// Plain stand-in for AndEngine: a rectangle of a texture atlas.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

/**
 * Ignores the atlas and position, which AndEngine's TextureRegion keeps.
 */
public class TextureRegion implements ITextureRegion {
    private final float width;
    private final float height;

    public TextureRegion(BitmapTextureAtlas texture, float x, float y, float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public float getWidth() {
        return width;
    }

    @Override
    public float getHeight() {
        return height;
    }
}
