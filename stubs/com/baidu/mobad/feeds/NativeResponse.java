// Stand-in for the Baidu ad SDK's NativeResponse: one filled native (feed) ad with its unit id and price.
package com.baidu.mobad.feeds;

public class NativeResponse {
    private final String adPlaceId;
    private final int ecpm;

    NativeResponse(String adPlaceId) {
        this.adPlaceId = adPlaceId;
        // No auction here: the price follows from the unit id, so one unit always bids the same.
        ecpm = Math.floorMod(adPlaceId.hashCode(), 1000) + 1;
    }

    public String getAdPlaceId() {
        return adPlaceId;
    }

    public int getECPM() {
        return ecpm;
    }
}
