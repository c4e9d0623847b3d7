/*
 * Drives the game through its suggestion form and checks the local Parse server for what was
 * saved, then removes the rows each test made. The "priority" credit and the ad preferences are
 * written to the game's preferences before start(). The two ad tests check the "noAds" flag: once
 * with its timestamp set less than a day ago, and once switched on while the game runs.
 */
package com.us.wouldyourather.trivia.adults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the menu jobs rest on: the suggestion form's checks and when ads are off.
 */
public class menuRulesTest extends gameTestCase {

    /**
     * One day in milliseconds, 86,400,000; the L keeps the product in long arithmetic.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void theFormRefusesInOrderUpToSixtyCharactersAndSavesNothingOnARefusal() throws Exception {
        // One credit: a refusal must leave it at 1 (see assertRefused) and a successful send
        // brings it to 0.
        preferences().edit().putLong("priority", 1).commit();
        start();
        // The nanoTime tag keeps this run's rows apart from any others, so both the where clause
        // and the cleanup regex match only rows made here.
        String tag = "Rule" + System.nanoTime() + " ";
        // Padded to exactly 60 characters, so appending "x" gives 61, one over the limit.
        String first60 = pad(tag + "first", 60);
        String second60 = pad(tag + "second", 60);
        String where = new JSONObject().put("first", first60).toString();
        // Set only when every assertion passes; the finally block waits longer when it is false.
        boolean passed = false;
        try {
            // The refusals below trace the check order. Both fields empty names the first choice.
            // With the first at 61 characters, the empty second is still named, so emptiness is
            // checked before length. Both at 61 names the first. First at 60 and second at 61
            // names the second.
            game.tap(600, 420);
            assertRefused("Fill the first choice");
            // (400, 343) is the first choice's field and (400, 209) the second's, as the typed
            // text shows.
            game.tap(400, 343);
            game.type(first60 + "x");
            assertRefused("Fill the second choice");
            game.tap(400, 209);
            game.type(second60 + "x");
            assertRefused("First choice too long");
            game.tap(400, 343);
            game.type(first60);
            assertRefused("Second choice too long");
            game.tap(400, 209);
            game.type(second60);
            // Both fields now hold exactly 60 characters, which is accepted, so the limit is
            // inclusive.
            game.tap(150, 43);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("CONGRATULATIONS!"));
            assertEquals(0, preferences().getLong("priority", -1));
            JSONArray rows = awaitRows("preguntasEN", where);
            assertEquals(1, rows.length());
            assertEquals(second60, rows.getJSONObject(0).getString("second"));
            passed = true;
        } finally {
            // After a failure a save may still be on its way.
            game.await(() -> false, passed ? 0 : 2);
            // Deletes every row whose first choice starts with the tag, including any a failed run
            // left behind.
            parseServer.deleteAll("preguntasEN", parseServer.find("preguntasEN", "{\"first\":{\"$regex\":\"^" + tag + "\"}}", "createdAt"));
        }
    }

    /** A class with no rows yet (preguntasPT, emptied for the test) takes the question as idQ 1. */
    @Test
    public void aSuggestionToAClassWithNoRowsIsSavedAsIdQOne() throws Exception {
        String cls = "preguntasPT";
        // Kept in idQ order so the rows can be put back after the test.
        JSONArray rows = parseServer.find(cls, "{}", "idQ");
        parseServer.deleteAll(cls, rows);
        preferences().edit().putLong("priority", 1).commit();
        try {
            start();
            res.language = 3;
            game.tap(600, 420);
            game.tap(400, 343);
            game.type("Rule empty first");
            game.tap(400, 209);
            game.type("Rule empty second");
            game.tap(150, 43);
            JSONObject saved = awaitRows(cls, "{}").getJSONObject(0);
            assertEquals("Rule empty first", saved.getString("first"));
            // With no rows in the class, the new question's idQ starts at 1.
            assertEquals(1, saved.getInt("idQ"));
        } finally {
            // The condition is never true, so this simply waits out the time before cleaning up.
            game.await(() -> false, 1);
            parseServer.deleteAll(cls, parseServer.find(cls, "{}", "idQ"));
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                // The server sets objectId, createdAt and updatedAt itself, so they are dropped
                // and each row is created anew with a new objectId.
                row.remove("objectId");
                row.remove("createdAt");
                row.remove("updatedAt");
                parseServer.request("POST", "classes/" + cls, row);
            }
        }
    }

    @Test
    public void noAdsSetLessThanADayAgoStaysAndNoAdIsShownAtStart() {
        // Timestamp 86,340,000 ms (a day less one minute) before now, so the ad-free day has not
        // yet run out.
        preferences().edit().putBoolean("noAds", true).putLong("adsTimeElapsed", new Date().getTime() - DAY + 60_000).commit();
        start();
        assertTrue(preferences().getBoolean("noAds", false));
        assertFalse(game.activity.getAds());
        assertTrue(ShadowLog.getLogsForTag("nextNetwork").isEmpty());
    }

    @Test
    public void getAdsFollowsTheNoAdsPreferenceSetDuringTheRun() {
        start();
        // getAds reads the preference at call time: it flips here without a restart.
        assertTrue(game.activity.getAds());
        preferences().edit().putBoolean("noAds", true).commit();
        assertFalse(game.activity.getAds());
        play(200, 430);
        assertFalse(game.shown(), game.texts().contains("No Ads"));
    }

    /** SEND with the form as it is: the toast, and the form stays with the credit unspent. */
    private void assertRefused(String toast) {
        game.tap(150, 43);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertTrue(game.texts().contains("SEND"));
        // The credit stays at 1 after a refusal.
        assertEquals(1, preferences().getLong("priority", -1));
    }

    /**
     * Appends dots until the text reaches length; text already that long is returned unchanged,
     * e.g. ("ab", 4) gives "ab..".
     */
    private static String pad(String text, int length) {
        StringBuilder padded = new StringBuilder(text);
        while (padded.length() < length) {
            padded.append('.');
        }
        return padded.toString();
    }
}
