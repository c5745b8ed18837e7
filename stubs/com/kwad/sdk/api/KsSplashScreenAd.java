// Stand-in for the Kuaishou ad SDK's KsSplashScreenAd: a splash ad filled by KsLoadManager for a position id.
package com.kwad.sdk.api;

public class KsSplashScreenAd extends KsAdBase {
    KsSplashScreenAd(KsScene scene) {
        super(scene);
    }
}
