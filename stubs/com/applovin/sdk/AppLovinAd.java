// Plain stand-in for the AppLovin SDK: no ad server is reachable here; every request is filled at once and "shown" by logging.
package com.applovin.sdk;

/** A loaded ad, ready to be shown. */
public final class AppLovinAd {
    private final AppLovinAdSize size;

    AppLovinAd(AppLovinAdSize size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return size + " ad";
    }
}
