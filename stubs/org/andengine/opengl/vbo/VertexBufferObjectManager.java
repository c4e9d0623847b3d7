// Plain stand-in for AndEngine: nothing is drawn, so it holds nothing; entities only take it as an argument.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
