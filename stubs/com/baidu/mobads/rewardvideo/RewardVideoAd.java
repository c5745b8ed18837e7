// Stand-in for the Baidu ad SDK's RewardVideoAd: load() fetches the video of one unit id (download success, or
// onAdFailed when the id is empty); show() plays it through: show, completion, close. Callbacks on the main thread.
package com.baidu.mobads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class RewardVideoAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private final int ecpm;
    private boolean loaded;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
        // No auction here: the price follows from the unit id, so one unit always bids the same.
        ecpm = adPlaceId == null ? 0 : Math.floorMod(adPlaceId.hashCode(), 1000) + 1;
    }

    public String getAdPlaceId() {
        return adPlaceId;
    }

    public int getECPM() {
        return ecpm;
    }

    public void load() {
        main.post(() -> {
            if (TextUtils.isEmpty(adPlaceId)) {
                listener.onAdFailed("empty ad unit id");
                return;
            }
            loaded = true;
            listener.onVideoDownloadSuccess();
        });
    }

    /** Plays a loaded video once: show, completion, then close with no time remaining. */
    public void show() {
        main.post(() -> {
            if (!loaded) {
                listener.onAdFailed("reward video not loaded");
                return;
            }
            loaded = false;
            listener.onAdShow();
            listener.playCompletion();
            listener.onAdClose(0f);
        });
    }

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float timeRemaining);

        void playCompletion();

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();
    }
}
