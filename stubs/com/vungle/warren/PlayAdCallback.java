// Plain stand-in for the Vungle SDK: no ad server is reachable here; every request is filled at once and "played" by logging.
package com.vungle.warren;

public interface PlayAdCallback {
    void onAdStart(String placementId);

    void onAdEnd(String placementId, boolean completed, boolean isCTAClicked);

    void onError(String placementId, Throwable throwable);
}
