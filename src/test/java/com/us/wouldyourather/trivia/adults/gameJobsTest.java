/*
 * Plays the game scene in French and checks both what the screen shows and what reaches the test
 * server's preguntasFR rows and the local DataBase. Helpers look up server rows by first option or
 * idQ, put back the four counters a test changed, and poll the server until a background save
 * lands. The find helpers walk the AndEngine entity tree depth-first to pick out the cover, the
 * blinking buttons, the cross icon and the offer button by size or position. Tests act through
 * gameDriver taps in 800x480 camera space, then advance time or await server answers, and restore
 * the rows they touched in finally blocks so later tests start from the same data.
 */
package com.us.wouldyourather.trivia.adults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.us.wouldyourather.trivia.adults.scenes.menuScene;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.andengine.entity.IEntity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The jobs a player reaches in the game scene (../shared/JOBS.md), played in French (preguntasFR).
 */
public class gameJobsTest extends gameTestCase {

    /**
     * Server class of the French questions that every test here plays.
     */
    static final String FR = "preguntasFR";
    /** The height of "No Ads" (100,440) and "..." (740,440). */
    static final float MENU_Y = 440;

    /** The server row whose first option is the given text. */
    static JSONObject rowOf(String cls, String first) throws Exception {
        // Matches rows by their "first" field and takes the one with the lowest idQ;
        // getJSONObject(0) throws when nothing matches.
        return parseServer.find(cls, new JSONObject().put("first", first).toString(), "idQ").getJSONObject(0);
    }

    static JSONObject row(String cls, int idQ) throws Exception {
        // The query is built by string concatenation, for example {"idQ":12}.
        return parseServer.find(cls, "{\"idQ\":" + idQ + "}", "idQ").getJSONObject(0);
    }

    /** Puts back the counters a test may change on a row read before it. */
    static void restore(String cls, JSONObject row) throws Exception {
        // Copies first_nvotes, second_nvotes, reported and badgrammar from the row as it was read
        // before the test.
        JSONObject fields = new JSONObject();
        for (String field : new String[]{"first_nvotes", "second_nvotes", "reported", "badgrammar"}) {
            fields.put(field, row.getInt(field));
        }
        parseServer.update(cls, row.getString("objectId"), fields);
    }

    /** Waits until the server row's field holds the value (the game saves in the background). */
    static boolean serverHas(gameDriver game, String cls, String id, String field, int value, double seconds) {
        // Each poll sleeps 40 ms and reads the row again; a missing field reads as -1 and a failed
        // read counts as not yet.
        return game.await(() -> {
            try {
                Thread.sleep(40);
                return parseServer.get(cls, id).optInt(field, -1) == value;
            } catch (Exception e) {
                return false;
            }
        }, seconds);
    }

    static int maxLevel(gameDriver game) {
        // A fresh DataBase on the activity's context reads the same file the game writes, and it
        // is closed in finally.
        DataBase db = new DataBase(game.activity);
        db.open();
        try {
            return db.getMaxLevel();
        } finally {
            db.close();
        }
    }

    /** The first entity of the scene tree with that class that matches. */
    <T extends IEntity> T find(Class<T> type, Predicate<T> test) {
        return find(game.scene(), type, test);
    }

    static <T extends IEntity> T find(IEntity entity, Class<T> type, Predicate<T> test) {
        // Depth-first, parent before children, so the first match in attach order wins.
        if (type.isInstance(entity) && test.test(type.cast(entity))) {
            return type.cast(entity);
        }
        for (int i = 0; i < entity.getChildCount(); i++) {
            T found = find(entity.getChildByIndex(i), type, test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    /** Job 3. */
    @Test
    public void introDimsTheGameBlinksTheReportButtonsAndOkLoadsTheBanner() {
        start();
        play(200, 190);
        // The dim cover is found as the rectangle of 800x480 with alpha 0.8.
        Rectangle cover = find(Rectangle.class, r -> r.getWidth() == 800 && r.getHeight() == 480 && r.getAlpha() == 0.8f);
        assertNotNull("dark cover", cover);
        // The report and bad-grammar buttons sit at x 650, y 380 and y 320.
        Rectangle report = find(Rectangle.class, r -> r.getX() == 650 && r.getY() == 380);
        Rectangle grammar = find(Rectangle.class, r -> r.getX() == 650 && r.getY() == 320);
        Set<Float> reportAlphas = new HashSet<>();
        Set<Float> grammarAlphas = new HashSet<>();
        // Sampling every half second over four seconds must see both alpha 0 and alpha 1, which
        // shows the buttons blink.
        for (int i = 0; i < 8; i++) {
            game.advance(0.5);
            reportAlphas.add(report.getAlpha());
            grammarAlphas.add(grammar.getAlpha());
        }
        assertEquals(Set.of(0f, 1f), reportAlphas);
        assertEquals(Set.of(0f, 1f), grammarAlphas);
        String question = options()[0];
        // A tap on the left option while the cover is up must leave the question text as it was.
        game.tap(200, 240);
        assertEquals("no vote under the cover", question, options()[0]);

        game.activity.crossEnabled = false;
        closeIntro();
        game.advance(0.1);
        assertFalse(cover.hasParent());
        assertFalse(report.hasParent());
        // The banner's "onAdLoaded" log appears only after the intro closes.
        assertTrue(logs("FANBAnner").contains("onAdLoaded"));
    }

    /** Job 4. */
    @Test
    public void votingLeftShowsTheVotesSavesThemAndTheNextTapAfterTwoSecondsAdvances() throws Exception {
        playFrench();
        // The row is found through the text shown as the first option.
        JSONObject shown = rowOf(FR, options()[0]);
        String id = shown.getString("objectId");
        // The screen should show the stored count plus this player's vote.
        int votes = shown.getInt("first_nvotes") + 1;
        int others = shown.getInt("second_nvotes");
        try {
            // Another player votes 3 and 2 times after this question was loaded: the vote adds to those.
            parseServer.update(FR, id, new JSONObject().put("first_nvotes", votes + 2).put("second_nvotes", others + 2));
            game.tap(200, 240);
            assertEquals("Votes: " + votes, options()[0]);
            assertEquals("Votes: " + others, options()[1]);
            game.advance(1.5);
            List<String> percentages = game.texts().stream().filter(t -> t.endsWith(" %")).collect(Collectors.toList());
            assertEquals(game.shown(), 2, percentages.size());
            float left = Float.parseFloat(percentages.get(0).replace(" %", "").replace(',', '.'));
            assertEquals(votes * 100f / (votes + others), left, 1.01f);
            // Worked case: with f stored, the screen shows f+1 while the server goes from f+3 to
            // f+4, so the save increments the server value instead of writing the local count.
            assertTrue(serverHas(game, FR, id, "first_nvotes", votes + 3, SERVER_WAIT));
            assertEquals(others + 2, parseServer.get(FR, id).getInt("second_nvotes"));
            // The question just voted on is recorded as the highest level shown.
            assertEquals(shown.getInt("idQ"), maxLevel(game));

            // 1.5 plus 0.6 seconds puts the next tap past the two-second wait.
            game.advance(0.6);
            game.tap(400, 100);
            // The next question shown is the one with idQ one higher.
            JSONObject next = row(FR, shown.getInt("idQ") + 1);
            assertEquals(next.getString("first"), options()[0]);
            assertEquals(next.getInt("idQ"), maxLevel(game));
        } finally {
            restore(FR, shown);
        }
    }

    /** Job 5. */
    @Test
    public void skipMovesOnWithoutAVote() throws Exception {
        playFrench();
        String[] before = options();
        // The middle tap skips: the question stays and no vote count replaces it.
        game.tap(400, 240);
        assertEquals("no vote", before[0], options()[0]);
        game.advance(0.25);
        game.tap(400, 100);
        JSONObject next = row(FR, rowOf(FR, before[0]).getInt("idQ") + 1);
        assertEquals(next.getString("first"), options()[0]);
        assertEquals(next.getString("second"), options()[1]);
    }

    /** Job 6. */
    @Test
    public void reportingAndBadGrammarCountOnTheServer() throws Exception {
        playFrench();
        JSONObject shown = rowOf(FR, options()[0]);
        String id = shown.getString("objectId");
        try {
            // Each report first opens the "..." menu, then taps the report button (y 380) or the
            // grammar button (y 320).
            game.tap(740, MENU_Y);
            game.tap(650, 380);
            assertEquals("Question Reported", ShadowToast.getTextOfLatestToast());
            assertTrue(serverHas(game, FR, id, "reported", shown.getInt("reported") + 1, SERVER_WAIT));

            game.tap(740, MENU_Y);
            game.tap(650, 320);
            // A second toast shows that the bad-grammar report also answered.
            assertEquals(2, ShadowToast.shownToastCount());
            assertTrue(serverHas(game, FR, id, "badgrammar", shown.getInt("badgrammar") + 1, SERVER_WAIT));
        } finally {
            restore(FR, shown);
        }
    }

    /** Job 7. */
    @Test
    public void adsAreAskedAfterFirstTimeAdsNumberThenEveryQuestionsToShowNative() throws Exception {
        start();
        // Both thresholds come from the server config, so the test follows whatever values it
        // holds.
        JSONObject config = parseServer.config();
        int first = config.getInt("firstTimeAdsNumber");
        int every = config.getInt("questionsToShowNativeV2_QuePrefieres");
        play(200, 190);
        closeIntro();
        // Counting starts only after the config has loaded, taking the log counts at that moment
        // as the baseline.
        assertTrue(game.await(() -> !logs("config loaded correctly").isEmpty(), SERVER_WAIT));
        int asked = logs("CurrentAdNetwork").size();
        int calls = logs("nextNetwork").size();
        // The question on screen counts as the first of its run, so the runs are first and every
        // questions long: first - 1 advances to the first ad, every - 1 to each next one.
        for (int advance = 1; advance <= (first - 1) + (every - 1); advance++) {
            game.tap(400, 240);
            game.advance(0.25);
            game.tap(400, 100);
            // Example: with first 3 and every 4, advances 2 and 5 each ask for one ad and the
            // others ask for none.
            boolean due = advance == first - 1 || advance == (first - 1) + (every - 1);
            int expected = asked + (due ? 1 : 0);
            assertEquals("advance " + advance, expected, logs("CurrentAdNetwork").size());
            asked = expected;
        }
        List<String> networks = logs("nextNetwork");
        // One network call per ad asked for, two in all.
        assertEquals(calls + 2, networks.size());
        // Every stand-in fills, so each ad starts again from the config's first network (seed: FAN).
        assertEquals("Calling network: FAN", networks.get(networks.size() - 1));
        // Every ad request logged network number 1.
        assertTrue(logs("CurrentAdNetwork").stream().allMatch(m -> m.equals("CurrentAdNetwork is.. 1")));
    }

    /** The offer's "N videos left" button while it is on screen, else null. */
    String offer() {
        // Only a button whose centre lies below y 480 counts as on screen.
        Text button = find(Text.class, t -> t.getText().toString().endsWith("videos left") && t.getSceneCenterCoordinates()[1] < 480);
        return button == null ? null : button.getText().toString();
    }

    Sprite cross() {
        // The cross icon comes to rest at 400,40.
        return find(Sprite.class, s -> s.getX() == 400 && s.getY() == 40);
    }

    /** Job 8. */
    @Test
    public void noAdsOfferPlaysVideosUntilAdsAreOff() {
        playFrench();
        // Tapping "No Ads" opens the offer with three videos; the X at 750,430 closes it, and the
        // cross returns after 0.7 seconds.
        game.tap(100, MENU_Y);
        assertEquals("3 videos left", offer());
        game.tap(750, 430);
        game.advance(0.7);
        assertNull(offer());
        assertNotNull("cross after X", cross());

        game.tap(100, MENU_Y);
        assertNull("cross hidden by the offer", cross());
        // Each tap at 400,50 watches one video: the count drops to 2, then 1, and the third tap
        // turns noAds on.
        for (int left = 2; left >= 1; left--) {
            game.tap(400, 50);
            assertEquals(left + " videos left", offer());
        }
        assertFalse(preferences().getBoolean("noAds", false));
        game.tap(400, 50);
        assertTrue(preferences().getBoolean("noAds", false));
        // Here adsTimeElapsed holds the moment of the reward itself, while a purchase stores a
        // moment 364 days ahead.
        assertEquals(System.currentTimeMillis(), preferences().getLong("adsTimeElapsed", 0), 60_000);
        assertNull(offer());
        game.advance(0.6);
        assertNotNull("cross after the reward", cross());
        // All three videos came from the same network.
        assertEquals(3, logs("nextNetwork").stream().filter(m -> m.endsWith("Vungle")).count());
    }

    /** Job 9. */
    @Test
    public void backInTheGameAsksForARatingThenReturnsToTheMenu() {
        playFrench();
        game.back();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("Rate this game", shadowOf(dialog).getTitle());
        // Later closes the dialog, and its dismiss listener brings back the menu scene.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        game.advance(0.1);
        assertFalse(dialog.isShowing());
        assertTrue(game.scene() instanceof menuScene);
    }

    /** Job 14. */
    @Test
    public void crossIconSlidesInAfterTheIntroAndOpensItsLink() throws Exception {
        start();
        play(200, 190);
        // The icon comes from the server, so the test waits for it before closing the intro.
        assertTrue(game.await(() -> game.activity.crossIcon != null, SERVER_WAIT));
        closeIntro();
        game.advance(0.1);
        // The cross is the only sprite whose y is not 240.
        Sprite cross = find(Sprite.class, s -> s.getY() != 240);
        assertNotNull(cross);
        // Just after the intro it is still below y 40 or to the right of x 400, on its way in.
        assertTrue("sliding in", cross.getY() < 40 || cross.getX() > 400);
        game.advance(0.5);
        assertEquals(400, cross.getX(), 0.01);
        assertEquals(40, cross.getY(), 0.01);
        game.tap(400, 40);
        Intent intent = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The opened link is the config value with "_ADULTS" appended.
        assertEquals(parseServer.config().getString("CrossPromotionIconGameScreenLink") + "_ADULTS", intent.getDataString());
    }
}
