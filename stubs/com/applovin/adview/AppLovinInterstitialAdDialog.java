// Plain stand-in for the AppLovin SDK: no ad server is reachable here; every request is filled at once and "shown" by logging.
package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

/** Shows interstitials: showAndRender logs the ad and reports adDisplayed then adHidden on the main thread. */
public final class AppLovinInterstitialAdDialog {
    private static final String TAG = "AppLovin";

    private volatile AppLovinAdDisplayListener displayListener;

    AppLovinInterstitialAdDialog() {
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        this.displayListener = listener;
    }

    public void showAndRender(AppLovinAd ad) {
        if (ad == null) {
            Log.w(TAG, "No ad given; nothing shown");
            return;
        }
        Log.i(TAG, "Showing " + ad);
        new Handler(Looper.getMainLooper()).post(() -> {
            AppLovinAdDisplayListener current = displayListener;
            if (current != null) {
                current.adDisplayed(ad);
                current.adHidden(ad);
            }
        });
    }
}
