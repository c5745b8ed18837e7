// Stand-in for the Pangle ad SDK's TTSplashAd: a splash ad of a load, with its price and extra info.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTSplashAd extends TTAdBase {
    TTSplashAd(Context context, AdSlot slot) {
        super(context, slot);
    }
}
