// Plain stand-in for the Vungle SDK: no ad server is reachable here; every request is filled at once and "played" by logging.
package com.vungle.warren;

public interface LoadAdCallback {
    void onAdLoad(String placementId);

    void onError(String placementId, Throwable throwable);
}
