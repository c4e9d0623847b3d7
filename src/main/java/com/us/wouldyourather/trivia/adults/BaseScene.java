package com.us.wouldyourather.trivia.adults;

import com.us.wouldyourather.trivia.adults.manager.sceneManager;

import org.andengine.entity.scene.Scene;

/**
 * Base of the game's scenes; sceneManager keeps the current one and gameActivity hands it the back key.
 */
public abstract class BaseScene extends Scene {

    public abstract void onBackKeyPressed();

    public abstract void disposeScene();

    public abstract sceneManager.sceneType getSceneType();
}
