// Plain stand-in for the AppLovin SDK: no ad server is reachable here; every request is filled at once and "shown" by logging.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
