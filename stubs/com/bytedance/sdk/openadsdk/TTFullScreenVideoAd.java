// Stand-in for the Pangle ad SDK's TTFullScreenVideoAd: a full screen video of a load, with its price and extra info.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTFullScreenVideoAd extends TTAdBase {
    TTFullScreenVideoAd(Context context, AdSlot slot) {
        super(context, slot);
    }
}
