// Plain stand-in for the AppLovin SDK: no ad server is reachable here; every request is filled at once and "shown" by logging.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
