// Plain stand-in for the Facebook Audience Network SDK: no ad server is reachable here; every request is filled at once and "shown" by logging.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

/** A banner: loadAd always fills, logs the banner it shows and reports onAdLoaded on the main thread. */
public class AdView extends View implements Ad {
    private static final String TAG = "AudienceNetwork";

    private final String placementId;
    private final AdSize adSize;
    private volatile AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i(TAG, "Showing banner (" + adSize + ") " + placementId);
            AdListener current = listener;
            if (current != null) {
                current.onAdLoaded(this);
            }
        });
    }
}
