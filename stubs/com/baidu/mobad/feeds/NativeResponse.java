// Stand-in for the Baidu ad SDK's NativeResponse: one filled native (feed) ad with its unit id, price and extra info.
package com.baidu.mobad.feeds;

import java.util.HashMap;
import java.util.Map;

public class NativeResponse {
    private final String adPlaceId;
    private final int ecpm;
    private final Map<String, Object> extraInfo = new HashMap<>();

    NativeResponse(String adPlaceId, RequestParameters parameters) {
        this.adPlaceId = adPlaceId;
        // No auction here: the price follows from the unit id, so one unit always bids the same.
        ecpm = Math.floorMod(adPlaceId.hashCode(), 1000) + 1;
        extraInfo.put("adPlaceId", adPlaceId);
        extraInfo.put("ecpm", ecpm);
        extraInfo.put("downloadAppConfirmPolicy", parameters == null ? 0 : parameters.downloadAppConfirmPolicy);
    }

    public String getAdPlaceId() {
        return adPlaceId;
    }

    public int getECPM() {
        return ecpm;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return extraInfo;
    }
}
