// Plain stand-in for AndEngine: the screen orientation an EngineOptions asks for.
package org.andengine.engine.options;

public enum ScreenOrientation {
    LANDSCAPE_FIXED
}
