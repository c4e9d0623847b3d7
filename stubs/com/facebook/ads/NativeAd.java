// Plain stand-in for the Facebook Audience Network SDK: no ad server is reachable here; every request is filled at once and "shown" by logging.
package com.facebook.ads;

/** A native ad; the game only unregisters its views, and none are ever registered here. */
public class NativeAd implements Ad {
    public void unregisterView() {
    }
}
