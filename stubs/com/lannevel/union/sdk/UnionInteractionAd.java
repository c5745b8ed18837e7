// Stand-in for the union ad SDK's UnionInteractionAd: one interstitial ad as the app sees it, whatever platform
// filled it. The app sets its interaction listener on it; the loaders read it back to pass show, click and close
// on.
package com.lannevel.union.sdk;

import android.view.View;

import java.util.List;

public interface UnionInteractionAd {

    void setInteractionListener(AdInteractionListener listener);

    AdInteractionListener getInteractionListener();

    interface UnionInteractionAdListener {
        void onError(int code, String message);

        void onLoad(List<UnionInteractionAd> ads);
    }

    interface AdInteractionListener {
        void onAdShow(View view);

        void onAdClick(View view);

        void onAdClose();
    }
}
