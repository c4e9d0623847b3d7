// Plain stand-in for AndEngine: holds the options the game sets; nothing reads them but the Engine's camera.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;

public class EngineOptions {
    private final boolean fullscreen;
    private final ScreenOrientation screenOrientation;
    private final FillResolutionPolicy resolutionPolicy;
    private final Camera camera;
    private final AudioOptions audioOptions = new AudioOptions();
    private final RenderOptions renderOptions = new RenderOptions();
    private final TouchOptions touchOptions = new TouchOptions();
    private WakeLockOptions wakeLockOptions;

    /**
     * Only a FillResolutionPolicy can be passed here, whereas AndEngine's constructor takes any
     * IResolutionPolicy.
     */
    public EngineOptions(boolean fullscreen, ScreenOrientation screenOrientation,
                         FillResolutionPolicy resolutionPolicy, Camera camera) {
        this.fullscreen = fullscreen;
        this.screenOrientation = screenOrientation;
        this.resolutionPolicy = resolutionPolicy;
        this.camera = camera;
    }

    public Camera getCamera() {
        return camera;
    }

    public AudioOptions getAudioOptions() {
        return audioOptions;
    }

    public RenderOptions getRenderOptions() {
        return renderOptions;
    }

    public TouchOptions getTouchOptions() {
        return touchOptions;
    }

    public void setWakeLockOptions(WakeLockOptions wakeLockOptions) {
        this.wakeLockOptions = wakeLockOptions;
    }

    public static class AudioOptions {
        private boolean needsMusic;
        private boolean needsSound;

        public void setNeedsMusic(boolean needsMusic) {
            this.needsMusic = needsMusic;
        }

        public void setNeedsSound(boolean needsSound) {
            this.needsSound = needsSound;
        }
    }

    public static class RenderOptions {
        private final ConfigChooserOptions configChooserOptions = new ConfigChooserOptions();

        public ConfigChooserOptions getConfigChooserOptions() {
            return configChooserOptions;
        }
    }

    public static class ConfigChooserOptions {
        private boolean requestedMultiSampling;

        public void setRequestedMultiSampling(boolean requestedMultiSampling) {
            this.requestedMultiSampling = requestedMultiSampling;
        }
    }

    public static class TouchOptions {
        private boolean needsMultiTouch;

        public void setNeedsMultiTouch(boolean needsMultiTouch) {
            this.needsMultiTouch = needsMultiTouch;
        }
    }
}
