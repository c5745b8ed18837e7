// Stand-in for the Liquid ad SDK's LiquidRewardVideoAd: one reward video ad of a slot, as the adx manager's reward
// load hands it over (its data: see LiquidAd). No backup list is served here.
package com.lannevel.adx.sdk;

import java.util.ArrayList;
import java.util.List;

public class LiquidRewardVideoAd extends LiquidAd {

    LiquidRewardVideoAd(LiquidAdSlot slot) {
        super(slot);
    }

    /** The platforms to fill from when the adx side passes; none here. */
    public List<String> getAdxBackupList() {
        return new ArrayList<>();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onLoad(LiquidRewardVideoAd rewardVideoAd);
    }
}
