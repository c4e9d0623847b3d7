// Plain stand-in for the Vungle SDK: no ad server is reachable here; every request is filled at once and "played" by logging.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Video ads. init, loadAd and playAd report through their callbacks on the main thread: init always
 * succeeds, every load fills, and a played video is watched to the end, after which its placement
 * must be loaded again. The state is process-wide, as the SDK's is.
 */
public final class Vungle {
    private static final String TAG = "Vungle";

    private static volatile boolean initialized;
    private static final Set<String> loadedPlacements = ConcurrentHashMap.newKeySet();

    private Vungle() {
    }

    public static void init(Collection<String> placements, String appId, Context context, InitCallback callback) {
        post(() -> {
            initialized = true;
            Log.i(TAG, "Initialized app " + appId + " with placements " + placements);
            callback.onSuccess();
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        post(() -> {
            if (!initialized) {
                callback.onError(placementId, new IllegalStateException("Vungle is not initialized"));
                return;
            }
            loadedPlacements.add(placementId);
            callback.onAdLoad(placementId);
        });
    }

    public static boolean canPlayAd(String placementId) {
        return loadedPlacements.contains(placementId);
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        if (!loadedPlacements.remove(placementId)) {
            post(() -> callback.onError(placementId, new IllegalStateException("No ad loaded for " + placementId)));
            return;
        }
        Log.i(TAG, "Playing video for placement " + placementId);
        post(() -> {
            callback.onAdStart(placementId);
            callback.onAdEnd(placementId, true, false);
        });
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
