// Plain stand-in for AndEngine: the start chain a game activity implements; each step calls its callback to go on.
package org.andengine.ui;

import java.io.IOException;

import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

public interface IGameInterface {
    EngineOptions onCreateEngineOptions();

    void onCreateResources(OnCreateResourcesCallback onCreateResourcesCallback) throws IOException;

    void onCreateScene(OnCreateSceneCallback onCreateSceneCallback) throws IOException;

    void onPopulateScene(Scene scene, OnPopulateSceneCallback onPopulateSceneCallback) throws IOException;

    interface OnCreateResourcesCallback {
        void onCreateResourcesFinished();
    }

    interface OnCreateSceneCallback {
        void onCreateSceneFinished(Scene scene);
    }

    interface OnPopulateSceneCallback {
        void onPopulateSceneFinished();
    }
}
