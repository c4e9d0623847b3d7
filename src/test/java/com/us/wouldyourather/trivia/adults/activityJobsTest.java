/*
 * Checks jobs the activity handles outside the scenes: a purchase result, the expiry of no-ads,
 * and a push message. The purchase test feeds onActivityResult twice with the same data and checks
 * preferences, the ad state and the rows on the test server's transactions class. It diffs the set
 * of row ids before and after, and deletes whatever rows it created in a finally block. The push
 * test calls the messaging service directly and reads its log lines.
 */
package com.us.wouldyourather.trivia.adults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.us.wouldyourather.trivia.adults.network.MyFirebaseMessagingService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/**
 * The jobs the activity answers outside the scenes (../shared/JOBS.md): purchases, expiring
 * no-ads and push messages.
 */
public class activityJobsTest extends gameTestCase {

    /**
     * One day in milliseconds.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** Job 17. */
    @Test
    public void aPurchaseGivesTwoCreditsAYearWithoutAdsAndARowOnlyOnce() throws Exception {
        // Credits start at 1, so the two granted by a purchase read back as 3.
        preferences().edit().putLong("priority", 1).commit();
        start();
        Set<String> before = transactions();
        List<String> added = new ArrayList<>();
        // Request code 1001 with the purchase JSON as INAPP_PURCHASE_DATA is the result the
        // activity treats as a purchase.
        Intent data = new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"p\",\"purchaseToken\":\"t\"}");
        boolean passed = false;
        try {
            // now is taken before the call, so adsTimeElapsed should be now plus 364 days, within
            // a one-minute tolerance.
            long now = new Date().getTime();
            game.activity.onActivityResult(1001, Activity.RESULT_OK, data);
            assertEquals(3, preferences().getLong("priority", 0));
            assertTrue(preferences().getBoolean("noAds", false));
            long until = preferences().getLong("adsTimeElapsed", 0);
            assertEquals(now + 364 * DAY, until, 60_000);
            assertFalse(game.activity.getAds());
            // Counts only rows that were absent before the test, so rows left by other runs do not
            // interfere.
            assertTrue("transactions row", game.await(() -> newRows(before, added) == 1, SERVER_WAIT));
            assertEquals(Locale.getDefault().getLanguage(), parseServer.get("transactions", added.get(0)).getString("lang"));

            // Sending the same purchase again must leave credits at 3, keep the same expiry and
            // create no second row.
            game.activity.onActivityResult(1001, Activity.RESULT_OK, data);
            assertEquals(3, preferences().getLong("priority", 0));
            assertEquals(until, preferences().getLong("adsTimeElapsed", 0));
            // Waits one second for a second row; false means none appeared.
            assertFalse("no second row", game.await(() -> newRows(before, added) > 1, 1));
            passed = true;
        } finally {
            // After a failure a save may still be on its way.
            game.await(() -> newRows(before, added) > 1, passed ? 0 : 3);
            // Removes every row this test created, whether it passed or failed.
            for (String id : added) {
                parseServer.delete("transactions", id);
            }
        }
    }

    /** Job 18. */
    @Test
    public void noAdsSetMoreThanADayAgoIsClearedAndTheNoAdsButtonIsBack() throws Exception {
        // adsTimeElapsed set a day and a minute in the past, just beyond the one-day limit.
        preferences().edit().putBoolean("noAds", true).putLong("adsTimeElapsed", new Date().getTime() - DAY - 60_000).commit();
        start();
        // Reading with a default of true shows that the key was actually written as false at
        // start.
        assertFalse(preferences().getBoolean("noAds", true));
        assertTrue(game.activity.getAds());
        // Once play starts, the scene's texts should include "No Ads" again.
        play(200, 430);
        assertTrue(game.shown(), game.texts().contains("No Ads"));
    }

    /** Job 19. */
    @Test
    public void aPushMessageLogsItsSenderAndBody() {
        // The bundle carries the sender and the notification body under the keys RemoteMessage
        // reads.
        Bundle bundle = new Bundle();
        bundle.putString("from", "/topics/news");
        bundle.putString("gcm.notification.body", "New questions tonight");
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(bundle));
        // Collects only the message text of each line logged under the "FCM Service" tag.
        List<String> logged = ShadowLog.getLogsForTag("FCM Service").stream().map(log -> log.msg).collect(Collectors.toList());
        assertTrue(logged.toString(), logged.contains("From: /topics/news"));
        assertTrue(logged.toString(), logged.contains("Notification Message Body: New questions tonight"));
    }

    /**
     * find with "{}" returns every row of the class, ordered by createdAt; only objectIds are
     * kept.
     */
    private static Set<String> transactions() throws Exception {
        Set<String> ids = new HashSet<>();
        JSONArray rows = parseServer.find("transactions", "{}", "createdAt");
        for (int i = 0; i < rows.length(); i++) {
            ids.add(rows.getJSONObject(i).getString("objectId"));
        }
        return ids;
    }

    /** Collects the transactions rows that were not there before; their count, -1 on a failed read. */
    private static int newRows(Set<String> before, List<String> added) {
        // Adds each new id once, in the order found, so repeated calls report how many rows
        // appeared in total.
        try {
            for (String id : transactions()) {
                if (!before.contains(id) && !added.contains(id)) {
                    added.add(id);
                }
            }
            return added.size();
        } catch (Exception e) {
            // -1 on a failed read makes both "== 1" and "> 1" false, so a polling wait simply
            // keeps trying.
            return -1;
        }
    }
}
