// Plain stand-in for AndEngine: makes Fonts; only the size is kept.
package org.andengine.opengl.font;

import android.graphics.Typeface;

import org.andengine.opengl.texture.TextureManager;

public final class FontFactory {
    private FontFactory() {
    }

    public static Font create(FontManager fontManager, TextureManager textureManager, int textureWidth, int textureHeight,
                              Typeface typeface, float size, int androidColor) {
        return new Font(size);
    }
}
