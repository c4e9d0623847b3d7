/*
 * A process-wide singleton that owns the menu and game scenes and switches the engine between
 * them. createMenuScene loads menu resources, builds the menu scene and passes it to the engine's
 * create callback. loadMenuScene shows that stored scene, so it needs createMenuScene to have run
 * first; until then mMenuScene is null. loadAndCreateGameScene loads game resources, records the
 * level and starts the build through a timer on the engine. currentScene and nameScene always
 * follow whichever scene was set last.
 */
package com.us.wouldyourather.trivia.adults.manager;

import com.us.wouldyourather.trivia.adults.BaseScene;
import com.us.wouldyourather.trivia.adults.scenes.gameScene;
import com.us.wouldyourather.trivia.adults.scenes.menuScene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.ui.IGameInterface;

public class sceneManager {

    menuScene mMenuScene;
    gameScene mGameScene;
    BaseScene currentScene;

    /**
     * Starts at 1 and is overwritten by loadAndCreateGameScene. The timer callback reads this
     * field, not the method parameter, so it builds with whatever value the field holds when the
     * timer fires.
     */
    int level = 1;

    public enum sceneType {
        SCENE_MENU,
        SCENE_LEVEL,
        SCENE_MAINGAME,
    }

    public void createMenuScene(IGameInterface.OnCreateSceneCallback pCreateSceneCallback) {
        resourceManager.getInstance().loadMenuResources();
        mMenuScene = new menuScene();
        pCreateSceneCallback.onCreateSceneFinished(mMenuScene);
    }

    public void loadMenuScene() {
        // Set together with currentScene so that getNameScene names the scene now on the engine.
        nameScene = "Menu";
        currentScene = mMenuScene;
        resourceManager.getInstance().mEngine.setScene(mMenuScene);
    }

    public void loadAndCreateGameScene(final int level) {
        resourceManager.getInstance().loadGameResources();
        this.level = level;
        // The game scene is built one second later, once resources are loaded
        TimerHandler spriteTimerHandler = new TimerHandler(1f, new ITimerCallback()
        {
            @Override
            public void onTimePassed(final TimerHandler pTimerHandler)
            {
                nameScene = "Game";
                mGameScene = new gameScene(sceneManager.this.level);
                currentScene = mGameScene;
                resourceManager.getInstance().mEngine.setScene(mGameScene);
            }
        });
        // The callback runs only once this handler is on the engine's update loop. With this
        // two-argument constructor the timer does not reset, so it fires a single time.
        resourceManager.getInstance().mEngine.registerUpdateHandler(spriteTimerHandler);

    }

    public BaseScene getCurrentScene() {
        return currentScene;
    }

    /**
     * Public and null until a load method or setNameScene assigns it.
     */
    public String nameScene;

    public String getNameScene() {
        return nameScene;
    }

    public void setNameScene(String name) {
        nameScene = name;
    }


    /**
     * Created eagerly when the class loads. getSceneInstance returns this same instance on every
     * call.
     */
    public static final sceneManager sManager = new sceneManager();

    public static final sceneManager getSceneInstance() {
        return sManager;
    }
}
