// Stand-in for the Sigmob ad SDK's WindAds: the shared SDK entry; loads fail until it started with an app id and key.
package com.sigmob.windad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class WindAds {
    private static WindAds sharedAds;
    private WindAdOptions options;
    private boolean debug;

    private WindAds() {
    }

    public static synchronized WindAds sharedAds() {
        if (sharedAds == null) {
            sharedAds = new WindAds();
        }
        return sharedAds;
    }

    /** Starts when both app id and app key are set; returns whether it did. */
    public synchronized boolean startWithOptions(Context context, WindAdOptions options) {
        if (context == null || options == null || TextUtils.isEmpty(options.appId) || TextUtils.isEmpty(options.appKey)) {
            return false;
        }
        this.options = options;
        if (debug) {
            Log.d("WindAds", "started " + options.appId);
        }
        return true;
    }

    public synchronized void setDebugEnable(boolean debug) {
        this.debug = debug;
    }

    public synchronized boolean isStarted() {
        return options != null;
    }
}
