// Stand-in for the Kuaishou ad SDK's KsFullScreenVideoAd: a full-screen video ad filled by KsLoadManager for a position id.
package com.kwad.sdk.api;

public class KsFullScreenVideoAd extends KsAdBase {
    KsFullScreenVideoAd(KsScene scene) {
        super(scene);
    }
}
