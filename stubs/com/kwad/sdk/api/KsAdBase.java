// Stand-in helper for the Kuaishou ad SDK's ad objects: what every filled ad carries (position id, price).
package com.kwad.sdk.api;

abstract class KsAdBase {
    private final long posId;
    private final int ecpm;

    KsAdBase(KsScene scene) {
        posId = scene.getPosId();
        // No auction here: the price (in cents per mille) follows from the position id, so one
        // position always bids the same.
        ecpm = (int) Math.floorMod(posId, 1000L) + 1;
    }

    public long getPosId() {
        return posId;
    }

    public int getECPM() {
        return ecpm;
    }
}
