// Stand-in for the union ad SDK's UnionFullScreenVideoAd: one full-screen video ad as the app sees it, whatever
// platform filled it. The app sets its interaction listener on it (the loaders pass the play events on to it
// through the wrapper).
package com.lannevel.union.sdk;

public interface UnionFullScreenVideoAd {

    void setAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    interface UnionFullScreenVideoAdListener {
        void onError(int code, String message);

        void onLoad(UnionFullScreenVideoAd ad);
    }

    interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onAdClose();
    }
}
