// Stand-in for the Sigmob ad SDK's WindRewardedVideoAd: the shared reward video ad. loadAd readies a placement
// (load error for an empty id or before WindAds started); show plays a ready one once: start, end, close with the reward earned.
// Events go on the main thread to the listener set at that time.
package com.sigmob.windad.rewardedVideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class WindRewardedVideoAd {
    private static WindRewardedVideoAd sharedInstance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<String> ready = Collections.synchronizedSet(new HashSet<>());
    private volatile WindRewardedVideoAdListener listener;

    private WindRewardedVideoAd() {
    }

    public static synchronized WindRewardedVideoAd sharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new WindRewardedVideoAd();
        }
        return sharedInstance;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(Activity activity, WindRewardAdRequest request) {
        final String id = request == null ? null : request.getPlacementId();
        main.post(() -> {
            WindRewardedVideoAdListener l = listener;
            if (l == null) {
                return;
            }
            if (!WindAds.sharedAds().isStarted() || TextUtils.isEmpty(id)) {
                l.onVideoAdPreLoadFail(id);
                l.onVideoAdLoadError(new WindAdError(600100,
                        TextUtils.isEmpty(id) ? "empty placement id" : "WindAds not started"), id);
                return;
            }
            l.onVideoAdPreLoadSuccess(id);
            ready.add(id);
            l.onVideoAdLoadSuccess(id);
        });
    }

    public boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    /** Returns whether the placement was ready; a placement shows once per load. */
    public boolean show(Activity activity, WindRewardAdRequest request) {
        final String id = request == null ? null : request.getPlacementId();
        final boolean shown = ready.remove(id);
        main.post(() -> {
            WindRewardedVideoAdListener l = listener;
            if (l == null) {
                return;
            }
            if (!shown) {
                l.onVideoAdPlayError(new WindAdError(600101, "placement not ready"), id);
                return;
            }
            l.onVideoAdPlayStart(id);
            l.onVideoAdPlayEnd(id);
            l.onVideoAdClosed(new WindRewardInfo(true), id);
        });
        return shown;
    }
}
