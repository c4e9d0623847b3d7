// Plain stand-in for the Google Mobile Ads SDK: no ad server is reachable here; every request is filled at once and "shown" by logging.
package com.google.android.gms.ads;

/** Callbacks of banners and interstitials; each one does nothing unless overridden. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }
}
