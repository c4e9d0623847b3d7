// Plain stand-in for the Facebook Audience Network SDK: no ad server is reachable here; every request is filled at once and "shown" by logging.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** The "ad choices" badge of a native ad; an empty view. */
public class AdChoicesView extends View {
    public AdChoicesView(Context context) {
        super(context);
    }
}
