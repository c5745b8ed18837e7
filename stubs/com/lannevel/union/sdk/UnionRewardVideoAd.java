// Stand-in for the union ad SDK's UnionRewardVideoAd: one reward video ad as the app sees it, whatever platform
// filled it. The app sets its interaction listener on it; the loaders read it back to pass the play events on.
package com.lannevel.union.sdk;

public interface UnionRewardVideoAd {

    void setAdInteractionListener(RewardAdInteractionListener listener);

    RewardAdInteractionListener getAdInteractionListener();

    interface UnionRewardVideoAdListener {
        void onError(int code, String message);

        void onLoad(UnionRewardVideoAd ad);
    }

    interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onAdClose();
    }
}
