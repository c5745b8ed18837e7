// Stand-in for the union ad SDK's UnionSplashAd: one splash ad as the app sees it, whatever platform filled it.
// The app sets its interaction listener on it; the loaders read it back to pass show, click and skip on.
package com.lannevel.union.sdk;

import android.view.View;

public interface UnionSplashAd {

    void setInteractionListener(SplashAdInteractionListener listener);

    SplashAdInteractionListener getInteractionListener();

    interface UnionSplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onLoad(UnionSplashAd ad);

        void onZoomOut();

        boolean isSupportZoomOut();
    }

    interface SplashAdInteractionListener {
        void onAdShow(View view);

        void onAdClick(View view);

        void onAdSkip();
    }
}
