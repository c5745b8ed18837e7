// Stand-in for the union ad SDK's UnionDrawVideoAd: one full-screen draw video ad as the app sees it, whatever
// platform filled it. Holds what the app's DrawVideoAdImpl overrides and the listener types the loaders call.
package com.lannevel.union.sdk;

import android.view.View;

import java.util.List;

public interface UnionDrawVideoAd {

    View getDrawView();

    String getId();

    String getSource();

    String getTitle();

    double getVideoDuration();

    void release();

    void render();

    void setInteractionListener(InteractionListener listener);

    void setVideoListener(VideoListener listener);

    interface UnionDrawVideoAdListener {
        void onError(int code, String message);

        void onLoad(List<UnionDrawVideoAd> ads);
    }

    interface InteractionListener {
        void onAdClick(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    interface VideoListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();
    }
}
