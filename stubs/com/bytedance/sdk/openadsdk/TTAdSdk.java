// Stand-in for the Pangle ad SDK's TTAdSdk: started once with the app's context and config, then hands out the ad
// manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    static Context context;
    private static final TTAdManager MANAGER = new TTAdManager();

    public static void init(Context context, TTAdConfig config) {
        TTAdSdk.context = context.getApplicationContext();
        if (config.debug) {
            Log.d("TTAdSdk", "init " + config.appId + " " + config.appName + " multi-process " + config.supportMultiProcess);
        }
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
