// Plain stand-in for AndEngine: the wake lock an EngineOptions asks for.
package org.andengine.engine.options;

public enum WakeLockOptions {
    SCREEN_ON
}
