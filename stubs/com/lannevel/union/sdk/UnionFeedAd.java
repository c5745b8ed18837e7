// Stand-in for the union ad SDK's UnionFeedAd: one feed ad as the app sees it, whatever platform filled it. The
// app sets its interaction listener and dislike callback on it; the loaders read them back to pass events on.
package com.lannevel.union.sdk;

import android.view.View;

import java.util.List;

public interface UnionFeedAd {

    void setInteractionListener(AdInteractionListener listener);

    AdInteractionListener getInteractionListener();

    void setDislikeCallback(DislikeCallback callback);

    DislikeCallback getDislikeCallback();

    interface UnionFeedAdListener {
        void onError(int code, String message);

        void onLoad(List<UnionFeedAd> ads);
    }

    interface AdInteractionListener {
        void onAdClick(View view);

        void onAdShow(View view);
    }

    interface DislikeCallback {
        void onSelected(int position, String value, boolean enforce);
    }
}
