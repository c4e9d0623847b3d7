// Plain stand-in for AndEngine: something the engine or an entity updates once a frame.
package org.andengine.engine.handler;

public interface IUpdateHandler {
    void onUpdate(float secondsElapsed);

    void reset();
}
