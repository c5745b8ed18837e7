// Stand-in for the Liquid ad SDK's LiquidFeedAd: one feed ad of a slot, as the adx manager's feed load hands it
// over (its data: see LiquidAd).
package com.lannevel.adx.sdk;

import java.util.List;

public class LiquidFeedAd extends LiquidAd {

    LiquidFeedAd(LiquidAdSlot slot) {
        super(slot);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onLoad(List<LiquidFeedAd> list);
    }
}
