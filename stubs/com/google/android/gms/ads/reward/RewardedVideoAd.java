// Plain stand-in for the Google Mobile Ads SDK: no ad server is reachable here; every request is filled at once and "shown" by logging.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

/**
 * A rewarded video: loadAd always fills and reports onRewardedVideoAdLoaded; show() logs the video
 * and reports it opened, started, completed, rewarded and closed. Callbacks run on the main thread;
 * a shown video must be loaded again.
 */
public class RewardedVideoAd {
    private static final String TAG = "MobileAds";

    private volatile RewardedVideoAdListener listener;
    private volatile String adUnitId;
    private volatile boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        this.adUnitId = adUnitId;
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            RewardedVideoAdListener current = listener;
            if (current != null) {
                current.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            Log.w(TAG, "Rewarded video " + adUnitId + " is not loaded; nothing shown");
            return;
        }
        loaded = false;
        Log.i(TAG, "Showing rewarded video " + adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            RewardedVideoAdListener current = listener;
            if (current != null) {
                current.onRewardedVideoAdOpened();
                current.onRewardedVideoStarted();
                current.onRewardedVideoCompleted();
                current.onRewarded(new RewardItem("reward", 1));
                current.onRewardedVideoAdClosed();
            }
        });
    }
}
