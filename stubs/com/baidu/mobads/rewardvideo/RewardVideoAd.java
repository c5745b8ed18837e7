// Stand-in for the Baidu ad SDK's RewardVideoAd: load() fetches the video of one unit id (download success, or
// onAdFailed when the id is empty); show() plays it through: show, then after its play time completion and close.
// While it plays, a video view over the activity it was made with tells a tap as onAdClick. The stand-in's ad data
// is the app that a unit's ads offer for download (offerApp); without one, an ad offers none. Callbacks on the main
// thread.
package com.baidu.mobads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RewardVideoAd {
    private static final long PLAY_MS = 15000;
    private static final Map<String, String> OFFERED_APPS = new ConcurrentHashMap<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private final int ecpm;
    private boolean loaded;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
        // No auction here: the price follows from the unit id, so one unit always bids the same.
        ecpm = adPlaceId == null ? 0 : Math.floorMod(adPlaceId.hashCode(), 1000) + 1;
    }

    /** The ads of that unit offer the app of that package for download. */
    public static void offerApp(String adPlaceId, String packageName) {
        OFFERED_APPS.put(adPlaceId, packageName);
    }

    public String getAdPlaceId() {
        return adPlaceId;
    }

    public int getECPM() {
        return ecpm;
    }

    /** The package of the app this ad offers for download; null when it is no app download. */
    public String getAppPackage() {
        return adPlaceId == null ? null : OFFERED_APPS.get(adPlaceId);
    }

    public void load() {
        main.post(() -> {
            if (TextUtils.isEmpty(adPlaceId)) {
                listener.onAdFailed("empty ad unit id");
                return;
            }
            // Nothing is downloaded here, so onVideoDownloadFailed never fires; the Baidu SDK
            // reports failed downloads there.
            loaded = true;
            listener.onVideoDownloadSuccess();
        });
    }

    /** Plays a loaded video once: show, then after the play time completion and close with no time remaining. */
    public void show() {
        main.post(() -> {
            if (!loaded) {
                listener.onAdFailed("reward video not loaded");
                return;
            }
            loaded = false;
            // A black view stands in for the video; the Baidu SDK plays the downloaded video.
            final View video = context instanceof Activity ? new View(context) : null;
            if (video != null) {
                video.setBackgroundColor(Color.BLACK);
                video.setOnClickListener(v -> listener.onAdClick());
                ((Activity) context).addContentView(video, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            listener.onAdShow();
            main.postDelayed(() -> {
                if (video != null && video.getParent() != null) {
                    ((ViewGroup) video.getParent()).removeView(video);
                }
                listener.playCompletion();
                listener.onAdClose(0f);
            }, PLAY_MS);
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
