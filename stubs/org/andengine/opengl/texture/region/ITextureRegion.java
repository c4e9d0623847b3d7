// Plain stand-in for AndEngine: a part of a texture, known by its size.
package org.andengine.opengl.texture.region;

public interface ITextureRegion {
    float getWidth();

    float getHeight();
}
