// Plain stand-in for the Facebook Audience Network SDK: no ad server is reachable here; every request is filled at once and "shown" by logging.
package com.facebook.ads;

/** Any ad; listeners are told which one a callback is about. */
public interface Ad {
}
