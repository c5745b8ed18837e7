// Stand-in for the Kuaishou ad SDK's KsAdSDK: init with an app id, then the load manager answers requests.
package com.kwad.sdk.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

public class KsAdSDK {
    private static KsLoadManager loadManager;

    public static synchronized void init(Context context, SdkConfig config) {
        if (context == null || config == null || TextUtils.isEmpty(config.appId)) {
            throw new IllegalArgumentException("KsAdSDK init needs a context and an app id");
        }
        if (config.debug) {
            Log.d("KsAdSDK", "init " + config.appId + " " + config.appName);
        }
        loadManager = new KsLoadManager();
    }

    /** Null until init succeeded. */
    public static synchronized KsLoadManager getLoadManager() {
        return loadManager;
    }
}
