/*
 * Plays the adult game through gameDriver against the local Parse server and checks four rules: a
 * per-game budget of twenty reports, that taps during the advance delay are ignored, the order in
 * which questions come, and how a new game continues from the stored record. Each test starts the
 * game and opens a language with the gameTestCase helpers, then taps at screen coordinates and
 * compares options() with server rows. The French row a test changes is read first with rowOf and
 * put back with restore in a finally block, and the priority test deletes the row it posted.
 */
package com.us.wouldyourather.trivia.adults;

import static com.us.wouldyourather.trivia.adults.gameJobsTest.FR;
import static com.us.wouldyourather.trivia.adults.gameJobsTest.MENU_Y;
import static com.us.wouldyourather.trivia.adults.gameJobsTest.maxLevel;
import static com.us.wouldyourather.trivia.adults.gameJobsTest.restore;
import static com.us.wouldyourather.trivia.adults.gameJobsTest.row;
import static com.us.wouldyourather.trivia.adults.gameJobsTest.rowOf;
import static com.us.wouldyourather.trivia.adults.gameJobsTest.serverHas;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the game's jobs rest on: the report budget, the advance delay and the order of the
 * questions (in preguntasIT, which no other test writes to).
 */
public class gameRulesTest extends gameTestCase {

    /**
     * The Italian class is the one opened by the menu point (200, 110) in play and
     * playItalianAgain.
     */
    static final String IT = "preguntasIT";

    /** Skips the question on screen and shows the next one. */
    void skip() {
        // The middle tap, a quarter-second wait and the top tap move the game on by one question;
        // the loop in the last test counts on each call advancing exactly one idQ.
        game.tap(400, 240);
        game.advance(0.25);
        game.tap(400, 100);
    }

    /** Back to the menu through the rating dialog's "Later", then Italiano again. */
    void playItalianAgain() {
        game.back();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        game.advance(0.1);
        play(200, 110);
    }

    @Test
    public void twentyReportsPerGameAndThe21stChangesNothing() throws Exception {
        playFrench();
        // The server row behind the first question on screen, kept so its counters can be compared
        // and then restored.
        JSONObject shown = rowOf(FR, options()[0]);
        String id = shown.getString("objectId");
        try {
            for (int i = 0; i < 20; i++) {
                game.tap(740, MENU_Y);
                game.tap(650, 380);
            }
            assertEquals(20, ShadowToast.shownToastCount());
            assertEquals("Question Reported", ShadowToast.getTextOfLatestToast());
            assertTrue(serverHas(game, FR, id, "reported", shown.getInt("reported") + 1, SERVER_WAIT));

            // The budget is shared: the 21st, on Bad grammar, is refused.
            game.tap(740, MENU_Y);
            game.tap(650, 320);
            assertEquals("You can't report more questions", ShadowToast.getTextOfLatestToast());
            // A value that must not appear can only be waited for up to a limit, so the refusal is
            // checked with a short three-second wait.
            assertFalse(serverHas(game, FR, id, "badgrammar", shown.getInt("badgrammar") + 1, 3));
        } finally {
            restore(FR, shown);
        }
    }

    @Test
    public void tapsDuringTheAdvanceDelayNeitherVoteNorAdvance() throws Exception {
        playFrench();
        JSONObject shown = rowOf(FR, options()[0]);
        // Expected labels after one vote on the left: the left count goes up by one and the right
        // one stays.
        String left = "Votes: " + (shown.getInt("first_nvotes") + 1);
        String right = "Votes: " + shown.getInt("second_nvotes");
        try {
            // A left vote, then 1.8 seconds, still inside the advance delay; the four taps that
            // follow (both options, middle, top) must neither add a vote nor show the next
            // question.
            game.tap(200, 240);
            game.advance(1.8);
            game.tap(200, 240);
            game.tap(600, 240);
            game.tap(400, 240);
            game.tap(400, 100);
            assertEquals(left, options()[0]);
            assertEquals(right, options()[1]);
            assertTrue(serverHas(game, FR, shown.getString("objectId"), "first_nvotes", shown.getInt("first_nvotes") + 1, SERVER_WAIT));
            // The right count is read once instead of waited for, because it must stay unchanged.
            assertEquals(shown.getInt("second_nvotes"), parseServer.get(FR, shown.getString("objectId")).getInt("second_nvotes"));

            // 0.3 more seconds brings the total to 2.1, past the delay, so the same top tap now
            // shows the row with the next idQ.
            game.advance(0.3);
            game.tap(400, 100);
            assertEquals(row(FR, shown.getInt("idQ") + 1).getString("first"), options()[0]);
        } finally {
            restore(FR, shown);
        }
    }

    @Test
    public void priorityRowsComeFirstOnceThenTheOthersByIdQ() throws Exception {
        // The priority row gets an idQ above all others, so by idQ alone it would come last;
        // seeing it first shows that priority comes before idQ.
        int top = parseServer.highestIdQ(IT);
        JSONObject priority = parseServer.request("POST", "classes/" + IT, new JSONObject().put("idQ", top + 1)
                .put("first", "Sempre la priorità").put("second", "Mai la priorità").put("first_nvotes", 0)
                .put("second_nvotes", 0).put("priority", 1).put("approved", 0).put("approvedForAdults", 1)
                .put("reported", 0).put("badgrammar", 0));
        try {
            start();
            play(200, 110);
            assertEquals("Sempre la priorità", options()[0]);
            closeIntro();
            skip();
            String second = options()[0];
            // The priority row's slot lies below the ordinary rows, so none of them is dropped.
            assertEquals("after the priority row, then by idQ", row(IT, 1).getString("first"), second);
            skip();
            assertEquals(row(IT, 2).getString("first"), options()[0]);

            playItalianAgain();
            assertNotEquals("a priority row shows once", "Sempre la priorità", options()[0]);
        } finally {
            parseServer.delete(IT, priority.getString("objectId"));
        }
    }

    @Test
    public void aNewGameContinuesAfterTheRecordAndStartsOverWhenNoneAreLeft() throws Exception {
        // The first game must open on the row with idQ 1, and showing it records 1 as the level.
        String idQ1 = row(IT, 1).getString("first");
        start();
        play(200, 110);
        assertEquals(idQ1, options()[0]);
        int recorded = maxLevel(game);
        assertEquals(1, recorded);

        playItalianAgain();
        // The next game starts with the first question above the record.
        JSONObject first = parseServer.find(IT, "{\"approvedForAdults\":{\"$gt\":0},\"idQ\":{\"$gt\":" + recorded + "}}", "idQ").getJSONObject(0);
        // The smallest approved idQ above the record must be exactly recorded + 1 (2 after the
        // first game), so no question is skipped between games.
        assertEquals(recorded + 1, first.getInt("idQ"));
        assertEquals(first.getString("first"), options()[0]);
        closeIntro();
        int top = parseServer.highestIdQ(IT);
        // Skips from that idQ up to one below top; for example, a first idQ of 2 and a top of 10
        // give eight skips and end on idQ 10, so maxLevel then reads top.
        for (int idQ = first.getInt("idQ"); idQ < top; idQ++) {
            skip();
        }
        assertEquals(top, maxLevel(game));

        // One skip past the last question, then the loading wait: the list starts over at idQ 1.
        skip();
        game.advance(1.1);
        assertTrue(game.await(() -> options()[0].equals(idQ1), SERVER_WAIT));
        assertEquals("record cleared, then the first question recorded", 1, maxLevel(game));
    }
}
