// Plain stand-in for the Vungle SDK: no ad server is reachable here; every request is filled at once and "played" by logging.
package com.vungle.warren;

public interface InitCallback {
    void onSuccess();

    void onError(Throwable throwable);

    void onAutoCacheAdAvailable(String placementId);
}
