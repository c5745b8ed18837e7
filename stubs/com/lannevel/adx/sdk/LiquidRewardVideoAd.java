// Stand-in for the Liquid ad SDK's LiquidRewardVideoAd: one reward video ad of a slot, as the adx manager's reward
// load hands it over (its data: see LiquidAd). A source tag listing several platforms ("__sdk__ks,__sdk__smb") is
// answered as that backup list.
package com.lannevel.adx.sdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LiquidRewardVideoAd extends LiquidAd {

    LiquidRewardVideoAd(LiquidAdSlot slot) {
        super(slot);
    }

    /** The platforms to fill from when the adx side passes. */
    public List<String> getAdxBackupList() {
        return source != null && source.contains(",") ? Arrays.asList(source.split(",")) : new ArrayList<String>();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onLoad(LiquidRewardVideoAd rewardVideoAd);
    }
}
