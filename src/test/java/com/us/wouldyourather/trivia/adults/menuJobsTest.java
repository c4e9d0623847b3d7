package com.us.wouldyourather.trivia.adults;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.us.wouldyourather.trivia.adults.scenes.menuScene;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/**
 * The jobs a player reaches from the menu (../shared/JOBS.md).
 */
public class menuJobsTest extends gameTestCase {

    @Test
    public void startShowsTheMenuReadsTheConfigAndShowsTheFirstAdNetwork() throws Exception {
        start();
        assertTrue(game.scene() instanceof menuScene);
        assertEquals(parseServer.config().getInt("preferredExitAd"), game.activity.preferredExitAd);
        assertTrue(ShadowLog.getLogsForTag("FAN").stream().anyMatch(log -> log.msg.equals("Showing FAN")));
    }

    @Test
    public void aLanguageButtonPlaysThatLanguagesQuestions() throws Exception {
        start();
        play(200, 270);
        JSONObject first = parseServer.find("preguntasDE", "{\"approvedForAdults\":{\"$gt\":0},\"idQ\":{\"$gt\":1}}", "-priority,idQ").getJSONObject(0);
        assertArrayEquals(new String[]{first.getString("first"), first.getString("second")}, options());
    }
}
