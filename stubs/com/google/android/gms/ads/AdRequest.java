// Plain stand-in for the Google Mobile Ads SDK: no ad server is reachable here; every request is filled at once and "shown" by logging.
package com.google.android.gms.ads;

/** An ad request; it carries nothing, since every request is filled the same way. */
public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
