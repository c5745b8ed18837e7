// Stand-in for the Kuaishou ad SDK's KsRewardVideoAd: a reward video ad filled by KsLoadManager for a position id.
package com.kwad.sdk.api;

public class KsRewardVideoAd extends KsAdBase {
    KsRewardVideoAd(KsScene scene) {
        super(scene);
    }
}
