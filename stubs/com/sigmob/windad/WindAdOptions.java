// Stand-in for the Sigmob ad SDK's WindAdOptions: the app id and app key WindAds starts with.
package com.sigmob.windad;

public class WindAdOptions {
    final String appId;
    final String appKey;

    public WindAdOptions(String appId, String appKey, boolean personalized) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
