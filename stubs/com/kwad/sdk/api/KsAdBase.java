// Stand-in helper for the Kuaishou ad SDK's ad objects: what every filled ad carries (position id, price, extra info).
package com.kwad.sdk.api;

import java.util.HashMap;
import java.util.Map;

abstract class KsAdBase {
    private final long posId;
    private final int ecpm;
    private final Map<String, Object> extraInfo = new HashMap<>();

    KsAdBase(KsScene scene, int index) {
        posId = scene.getPosId();
        // No auction here: the price (in cents per mille) follows from the position id, so one
        // position always bids the same.
        ecpm = (int) Math.floorMod(posId, 1000L) + 1;
        extraInfo.put("posId", posId);
        extraInfo.put("ecpm", ecpm);
        extraInfo.put("index", index);
        extraInfo.put("width", scene.width);
        extraInfo.put("height", scene.height);
    }

    public long getPosId() {
        return posId;
    }

    public int getECPM() {
        return ecpm;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return extraInfo;
    }
}
