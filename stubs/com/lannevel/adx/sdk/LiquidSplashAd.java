// Stand-in for the Liquid ad SDK's LiquidSplashAd: one splash ad of a slot, as the adx manager's splash load hands
// it over (its data: see LiquidAd).
package com.lannevel.adx.sdk;

public class LiquidSplashAd extends LiquidAd {

    LiquidSplashAd(LiquidAdSlot slot) {
        super(slot);
    }

    public interface SplashAdListener {
        void onError(int code, String msg);

        void onTimeout();

        void onLoad(LiquidSplashAd splashAd);
    }
}
