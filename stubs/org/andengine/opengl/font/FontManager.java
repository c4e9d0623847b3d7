// Plain stand-in for AndEngine: nothing is drawn, so it holds nothing.
package org.andengine.opengl.font;

public class FontManager {
}
