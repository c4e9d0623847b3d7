// Plain stand-in for AndEngine: makes the region a source covers in its atlas.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.BitmapTextureSource;

public final class TextureRegionFactory {
    private TextureRegionFactory() {
    }

    public static TextureRegion createFromSource(BitmapTextureAtlas atlas, BitmapTextureSource source, int x, int y) {
        return new TextureRegion(atlas, x, y, source.getTextureWidth(), source.getTextureHeight());
    }
}
