package com.us.wouldyourather.trivia.adults;

import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.us.wouldyourather.trivia.adults.manager.resourceManager;
import com.us.wouldyourather.trivia.adults.sprites.textMaker;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.json.JSONArray;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Starts the game as Android does against the local Parse server, and plays it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public abstract class gameTestCase {

    protected static final double SERVER_WAIT = 20;

    protected gameDriver game;
    protected resourceManager res = resourceManager.getInstance();

    protected SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Launches the game and lets it read the remote config (the loading cover goes). */
    protected void start() {
        game = new gameDriver();
        assertTrue(game.shown().contains("Loading"));
        game.advance(4.1);
        assertTrue("config read", game.await(() -> !game.shown().contains("Loading"), SERVER_WAIT));
    }

    /** Taps a play area of the menu and waits for the game scene's first question. */
    protected void play(float x, float y) {
        game.tap(x, y);
        game.advance(1.1);
        assertTrue("first question shown", game.await(() -> !options()[0].isEmpty(), SERVER_WAIT));
    }

    /** Closes the game scene's intro with OK. */
    protected void closeIntro() {
        game.tap(700, 100);
    }

    /** Starts the game, plays French (preguntasFR) and closes the intro. */
    protected void playFrench() {
        start();
        play(200, 190);
        closeIntro();
    }

    /** Waits for the rows of a class that match the where clause (the game saves in the background). */
    protected JSONArray awaitRows(String cls, String where) {
        JSONArray[] rows = new JSONArray[1];
        assertTrue(cls + " " + where, game.await(() -> {
            try {
                rows[0] = parseServer.find(cls, where, "createdAt");
                return rows[0].length() > 0;
            } catch (Exception e) {
                return false;
            }
        }, SERVER_WAIT));
        return rows[0];
    }

    /** The two option texts of the game scene, left then right, with white space collapsed. */
    protected String[] options() {
        List<String> found = new ArrayList<>();
        Scene scene = game.scene();
        for (int i = 0; i < scene.getChildCount(); i++) {
            IEntity child = scene.getChildByIndex(i);
            for (int j = 0; j < child.getChildCount(); j++) {
                if (child.getChildByIndex(j) instanceof textMaker) {
                    found.add(((textMaker) child.getChildByIndex(j)).getText().toString().replaceAll("\\s+", " ").trim());
                }
            }
        }
        return found.size() == 2 ? found.toArray(new String[0]) : new String[]{"", ""};
    }
}
