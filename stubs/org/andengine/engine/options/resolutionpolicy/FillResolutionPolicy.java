// Plain stand-in for AndEngine: the camera fills the whole view (the Engine maps touches that way).
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy {
}
