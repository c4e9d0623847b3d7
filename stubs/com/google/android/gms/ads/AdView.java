// Plain stand-in for the Google Mobile Ads SDK: no ad server is reachable here; every request is filled at once and "shown" by logging.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

/** A banner: loadAd always fills, logs the banner it shows and reports onAdLoaded on the main thread. */
public class AdView extends View {
    private static final String TAG = "MobileAds";

    private AdSize adSize;
    private String adUnitId;
    private volatile AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i(TAG, "Showing " + adSize + " banner " + adUnitId);
            AdListener current = listener;
            if (current != null) {
                current.onAdLoaded();
            }
        });
    }
}
