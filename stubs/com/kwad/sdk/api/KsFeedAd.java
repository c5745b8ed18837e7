// Stand-in for the Kuaishou ad SDK's KsFeedAd: a feed ad filled by KsLoadManager for a position id.
package com.kwad.sdk.api;

public class KsFeedAd extends KsAdBase {
    KsFeedAd(KsScene scene) {
        super(scene);
    }
}
