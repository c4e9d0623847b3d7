// Plain stand-in for the Facebook Audience Network SDK: no ad server is reachable here; every request is filled at once and "shown" by logging.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * A full-screen ad: loadAd always fills and reports onAdLoaded; show() logs the ad and reports it
 * displayed, its impression and its dismissal. Callbacks run on the main thread; a shown ad must be
 * loaded again.
 */
public class InterstitialAd implements Ad {
    private static final String TAG = "AudienceNetwork";

    private final String placementId;
    private volatile InterstitialAdListener listener;
    private volatile boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            InterstitialAdListener current = listener;
            if (current != null) {
                current.onAdLoaded(this);
            }
        });
    }

    /** Shows the loaded ad and returns true, or returns false when none is loaded. */
    public boolean show() {
        if (!loaded) {
            Log.w(TAG, "Interstitial " + placementId + " is not loaded; nothing shown");
            return false;
        }
        loaded = false;
        Log.i(TAG, "Showing interstitial " + placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            InterstitialAdListener current = listener;
            if (current != null) {
                current.onInterstitialDisplayed(this);
                current.onLoggingImpression(this);
                current.onInterstitialDismissed(this);
            }
        });
        return true;
    }
}
