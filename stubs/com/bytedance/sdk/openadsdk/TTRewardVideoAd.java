// Stand-in for the Pangle ad SDK's TTRewardVideoAd: a reward video of a load, with its price and extra info.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTRewardVideoAd extends TTAdBase {
    TTRewardVideoAd(Context context, AdSlot slot) {
        super(context, slot);
    }
}
