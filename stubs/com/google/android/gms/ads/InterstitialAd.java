// Plain stand-in for the Google Mobile Ads SDK: no ad server is reachable here; every request is filled at once and "shown" by logging.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * A full-screen ad: loadAd always fills and reports onAdLoaded; show() logs the ad and reports
 * onAdOpened then onAdClosed. Callbacks run on the main thread; a shown ad must be loaded again.
 */
public class InterstitialAd {
    private static final String TAG = "MobileAds";

    private String adUnitId;
    private volatile AdListener listener;
    private volatile boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            AdListener current = listener;
            if (current != null) {
                current.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            Log.w(TAG, "Interstitial " + adUnitId + " is not loaded; nothing shown");
            return;
        }
        loaded = false;
        Log.i(TAG, "Showing interstitial " + adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener current = listener;
            if (current != null) {
                current.onAdOpened();
                current.onAdClosed();
            }
        });
    }
}
