// Plain stand-in for the Facebook Audience Network SDK: no ad server is reachable here; every request is filled at once and "shown" by logging.
package com.facebook.ads;

public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    @Override
    public String toString() {
        return "height " + height;
    }
}
