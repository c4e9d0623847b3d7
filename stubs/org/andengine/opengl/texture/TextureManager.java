// Plain stand-in for AndEngine: nothing is uploaded to a GPU, so it holds nothing.
package org.andengine.opengl.texture;

public class TextureManager {
}
