/*
 * Plays the jobs reached from the menu end to end: starting and reading the remote config, opening
 * a language, suggesting a question with a credit or through video offers, the user's own
 * questions, the house ad splash, the exit ad on back, and feedback. Each test drives the game
 * through gameDriver with taps and typing, then checks the screen, toasts, logs, preferences, the
 * local DataBase and the Parse server. Rows a test creates get a text made unique with
 * System.nanoTime and are found again by a where clause on that text. Finally blocks delete them
 * through deleteRows or parseServer.delete, and the splash test puts the server config back the
 * same way.
 */
package com.us.wouldyourather.trivia.adults;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.us.wouldyourather.trivia.adults.scenes.menuScene;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The jobs a player reaches from the menu (../shared/JOBS.md).
 */
public class menuJobsTest extends gameTestCase {

    @Test
    public void startShowsTheMenuReadsTheConfigAndShowsTheFirstAdNetwork() throws Exception {
        start();
        assertTrue(game.scene() instanceof menuScene);
        // The activity's exit ad must equal the server config value, which shows that the config
        // was read and applied.
        assertEquals(parseServer.config().getInt("preferredExitAd"), game.activity.preferredExitAd);
        assertTrue(ShadowLog.getLogsForTag("FAN").stream().anyMatch(log -> log.msg.equals("Showing FAN")));
    }

    @Test
    public void aLanguageButtonPlaysThatLanguagesQuestions() throws Exception {
        start();
        play(200, 270);
        // The order "-priority,idQ" picks the question a German game shows first: highest priority
        // first, then the lowest idQ.
        JSONObject first = parseServer.find("preguntasDE", "{\"approvedForAdults\":{\"$gt\":0}}", "-priority,idQ").getJSONObject(0);
        assertArrayEquals(new String[]{first.getString("first"), first.getString("second")}, options());
    }

    /** Job 10. */
    @Test
    public void suggestWithACreditSavesAPriorityQuestionAndSpendsTheCredit() throws Exception {
        // One credit stored in the "priority" preference, written before start so the game reads
        // it.
        preferences().edit().putLong("priority", 1).commit();
        start();
        // nanoTime makes the text unique, so the where clause finds only this run's row.
        String first = "Job10 first " + System.nanoTime();
        String where = where(first);
        try {
            // Read before sending, so the new row's idQ can be checked as highest + 1.
            int highest = parseServer.highestIdQ("preguntasEN");
            game.tap(600, 420);
            fill(first, "Job10 second");
            assertTrue(game.shown(), game.texts().contains(first) && game.texts().contains("Job10 second"));
            game.tap(150, 43);
            JSONObject row = awaitRows("preguntasEN", where).getJSONObject(0);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("CONGRATULATIONS!"));
            // The credit is spent: the preference goes from 1 to 0.
            assertEquals(0, preferences().getLong("priority", -1));
            assertEquals(highest + 1, row.getInt("idQ"));
            assertEquals("Job10 second", row.getString("second"));
            assertEquals(1, row.getInt("priority"));
            assertEquals(0, row.getInt("approved"));
            assertEquals(1, row.getInt("approvedForAdults"));
            // The saved objectId lands in the local ranking table, the same table Job 12 fills to
            // make a question count as the user's own.
            assertTrue("objectId kept locally", game.await(() -> ranking().contains(row.optString("objectId")), SERVER_WAIT));
            assertFalse("form closed", game.shown().contains("SEND"));
        } finally {
            deleteRows("preguntasEN", where);
        }
    }

    /** Job 11. */
    @Test
    public void withoutACreditTheVideoOfferOpensTheFormAndNoSavesWithoutPriority() throws Exception {
        start();
        // videoLeft from the config sets how many offers must be tapped through; the loop expects
        // a countdown such as "3 videos left", then 2, then 1.
        int videos = parseServer.config().getInt("videoLeft");
        String first = "Job11 first " + System.nanoTime();
        String where = where(first);
        try {
            game.tap(600, 420);
            for (int left = videos; left > 0; left--) {
                assertTrue(game.shown(), game.texts().contains(left + " videos left"));
                game.tap(400, 50);
            }
            assertTrue("form after the last video", game.texts().contains("Insert first"));
            fill(first, "Job11 second");
            int highest = parseServer.highestIdQ("preguntasEN");
            // After SEND, the tap at y 77 only brings the toast that sending waits for the offer;
            // the tap at x 630 sends without priority.
            game.tap(150, 43);
            game.tap(150, 77);
            assertEquals("The question will be send automatically after this offer is completed", ShadowToast.getTextOfLatestToast());
            game.tap(630, 77);
            assertEquals("Question sent without priority! Status: Pending approval", ShadowToast.getTextOfLatestToast());
            JSONObject row = awaitRows("preguntasEN", where).getJSONObject(0);
            // Exactly one row: none of the earlier taps saved a copy.
            assertEquals(1, parseServer.find("preguntasEN", where, "idQ").length());
            assertEquals(highest + 1, row.getInt("idQ"));
            assertEquals(0, row.getInt("priority"));
            // Sent without priority: the row has no approval fields at all, and the credit stays
            // at 0.
            assertFalse(row.has("approved") || row.has("approvedForAdults"));
            assertEquals(0, preferences().getLong("priority", 0));
        } finally {
            deleteRows("preguntasEN", where);
        }
    }

    /**
     * Job 12: an approved question of the user's, with idQ 0 so that no ordinary game meets it, and
     * one not approved yet, which stays out.
     */
    @Test
    public void myQuestionsShowsTheUsersApprovedQuestionAndDoesNotCountVotes() throws Exception {
        start();
        game.tap(600, 290);
        assertEquals("You do not have questions", ShadowToast.getTextOfLatestToast());
        assertFalse(game.shown().contains("Votes"));
        String first = "Job12 first " + System.nanoTime();
        // The same JSONObject is changed with put and posted again, so the first post carries the
        // approved values and the second the pending ones (idQ -1, approvedForAdults 0).
        JSONObject row = new JSONObject().put("first", first).put("second", "Job12 second").put("idQ", 0)
                .put("priority", 0).put("approvedForAdults", 1).put("first_nvotes", 5).put("second_nvotes", 7);
        String id = parseServer.request("POST", "classes/preguntasEN", row).getString("objectId");
        String pending = parseServer.request("POST", "classes/preguntasEN", row.put("approvedForAdults", 0).put("first", "Job12 pending").put("idQ", -1)).getString("objectId");
        try {
            // Both objectIds are marked as the user's own in the ranking table, and the ordinary
            // record is set to 3 so the test can check that these games leave it alone.
            DataBase db = new DataBase(game.activity);
            db.open();
            db.setRanking(id, 1);
            db.setRanking(pending, 1);
            db.insertLevel(3);
            db.close();
            play(600, 290);
            assertArrayEquals(new String[]{first, "Job12 second"}, options());
            closeIntro();
            game.tap(200, 240);
            // The label shows 6 (5 + 1) on screen, while the server keeps 5 and 7, as checked
            // below.
            assertTrue(game.shown(), game.shown().contains("Votes: 6"));
            assertTrue(game.await(() -> "Vote not counted".equals(ShadowToast.getTextOfLatestToast()), SERVER_WAIT));
            JSONObject saved = parseServer.get("preguntasEN", id);
            assertEquals(5, saved.getInt("first_nvotes"));
            assertEquals(7, saved.getInt("second_nvotes"));

            // After the last one the list starts over; the ordinary games' record stays.
            game.advance(2.1);
            game.tap(400, 100);
            game.advance(1.1);
            assertTrue(game.await(() -> options()[0].equals(first), SERVER_WAIT));
            assertEquals(3, gameJobsTest.maxLevel(game));
        } finally {
            parseServer.delete("preguntasEN", id);
            parseServer.delete("preguntasEN", pending);
        }
    }

    /** Job 13: the config is switched only around the read, the other helper's games read it too. */
    @Test
    public void theHouseAdSplashShowsAndItsOkOpensTheLinkThenTheCross() throws Exception {
        // The driver is made without start(), so the config can be switched after 3.9 seconds,
        // just before the 4.1 second point that start() waits for.
        game = new gameDriver();
        game.advance(3.9);
        JSONObject old = parseServer.setConfig(new JSONObject().put("crossPromotionEnabled", true)
                .put("crossPromotionSplashScreenEnabled", true).put("showCrossPromoImage", false));
        try {
            game.advance(0.2);
            assertTrue(game.await(() -> !game.shown().contains("Loading"), SERVER_WAIT));
        } finally {
            parseServer.setConfig(old);
        }
        String link = parseServer.config().getString("crossPromotionSplashScreenLink");
        // find searches the whole entity tree, so the Sponsored label is found however deeply it
        // is nested.
        Text sponsored = (Text) find(game.scene(), e -> e instanceof Text && "Sponsored".equals(((Text) e).getText().toString()));
        assertNotNull(game.shown(), sponsored);
        assertTrue("on the logo", sponsored.getParent() instanceof Sprite);
        assertTrue(game.shown(), game.texts().contains("Welcome to Would You Rather? for adults"));
        assertTrue("cross icon", game.await(() -> game.activity.crossIcon != null, SERVER_WAIT));
        game.tap(400, 50);
        Intent opened = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The OK tap opens the splash link with "_THEGAME" appended, and the splash text goes
        // away.
        assertEquals(link + "_THEGAME", opened.getDataString());
        assertFalse(game.shown().contains("Sponsored"));
        game.advance(0.6);
        int width = game.activity.crossIcon.getWidth();
        // After 0.6 seconds the cross must be a direct child of the scene, registered as a touch
        // area, at (400, 40) and as wide as the loaded icon.
        assertNotNull("cross shown", find(game.scene(), e -> e instanceof Sprite && e.getParent() == game.scene()
                && game.scene().getTouchAreas().contains(e) && e.getX() == 400 && e.getY() == 40 && e.getWidth() == width));
    }

    /** Job 15. */
    @Test
    public void backOnTheMenuPlaysTheExitAdAndClosesTwoSecondsLaterOrAtOnceWithoutAds() throws Exception {
        start();
        assertEquals("the seed's exit ad is AdMob", 2, game.activity.preferredExitAd);
        game.back();
        assertTrue(game.shown().contains("closing . . ."));
        assertEquals(1, logs("AdMob", "Showing AdMob"));
        // The activity is still open at 1.9 seconds and finishing by 2.1, which brackets the
        // two-second close.
        game.advance(1.9);
        assertFalse(game.activity.isFinishing());
        game.advance(0.2);
        assertTrue(game.activity.isFinishing());
        // Stops the first engine before a second game is started in the same test.
        game.activity.getEngine().stop();

        // noAds with the current time in adsTimeElapsed; calls records how many nextNetwork logs
        // exist so far, and at the end an unchanged count and still one AdMob show mean no ad was
        // asked for.
        preferences().edit().putBoolean("noAds", true).putLong("adsTimeElapsed", new Date().getTime()).commit();
        int calls = logs("nextNetwork", null);
        start();
        game.back();
        assertTrue(game.shown().contains("closing . . ."));
        game.advance(1.9);
        assertFalse(game.activity.isFinishing());
        game.advance(0.2);
        assertTrue(game.activity.isFinishing());
        assertEquals("no ad asked", calls, logs("nextNetwork", null));
        assertEquals(1, logs("AdMob", "Showing AdMob"));
    }

    /** Job 16. */
    @Test
    public void aFeedbackCommentIsSavedThankedAndLeadsToTheMenu() throws Exception {
        start();
        play(200, 430);
        String comment = "Job16 comment " + System.nanoTime();
        String where = new JSONObject().put("comment", comment).toString();
        try {
            // The test makes the comment field visible itself before typing; after the send, the
            // game hides it again.
            res.edText3.setVisibility(View.VISIBLE);
            assertTrue(game.type(comment));
            assertEquals("Thanks for your feedback!", ShadowToast.getTextOfLatestToast());
            assertTrue(game.scene() instanceof menuScene);
            assertEquals(View.INVISIBLE, res.edText3.getVisibility());
            assertEquals(comment, awaitRows("commentsv2", where).getJSONObject(0).getString("comment"));
        } finally {
            deleteRows("commentsv2", where);
        }
    }

    private void fill(String first, String second) {
        // The first field is at y 343 and the second at y 209; each type call must return true.
        game.tap(400, 343);
        assertTrue(game.type(first));
        game.tap(400, 209);
        assertTrue(game.type(second));
    }

    private static String where(String first) throws Exception {
        return new JSONObject().put("first", first).toString();
    }

    /** Deletes the rows; when none is there yet, first waits briefly for a save on its way. */
    private void deleteRows(String className, String where) throws Exception {
        // The result of this two-second wait is ignored: a missing row is not a failure here, and
        // deleteAll then gets whatever find returns, possibly nothing.
        game.await(() -> {
            try {
                return parseServer.find(className, where, "createdAt").length() > 0;
            } catch (Exception e) {
                return false;
            }
        }, 2);
        parseServer.deleteAll(className, parseServer.find(className, where, "createdAt"));
    }

    private List<String> ranking() {
        // Collects column 0 of every ranking row, which are the objectIds the game keeps locally;
        // the finally block closes the database even if reading fails.
        List<String> ids = new ArrayList<>();
        DataBase db = new DataBase(game.activity);
        db.open();
        try (Cursor cursor = db.getRanking()) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        } finally {
            db.close();
        }
        return ids;
    }

    private static int logs(String tag, String msg) {
        // Counts the logs for a tag: all of them when msg is null, otherwise only exact matches.
        return (int) ShadowLog.getLogsForTag(tag).stream().filter(log -> msg == null || log.msg.equals(msg)).count();
    }

    /**
     * Depth-first, testing the parent before its children and returning the first match, or null
     * when nothing matches.
     */
    private static IEntity find(IEntity entity, java.util.function.Predicate<IEntity> test) {
        if (test.test(entity)) {
            return entity;
        }
        for (int i = 0; i < entity.getChildCount(); i++) {
            IEntity found = find(entity.getChildByIndex(i), test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
