// Plain stand-in for AndEngine: a font is only its size here (Text sizes itself from it).
package org.andengine.opengl.font;

public class Font {
    private final float size;

    public Font(float size) {
        this.size = size;
    }

    public float getSize() {
        return size;
    }

    /** Nothing to upload. */
    public void load() {
    }
}
