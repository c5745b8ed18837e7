// Stand-in for the Sigmob ad SDK's WindInterstitialAd: the shared full-screen ad. loadAd readies a placement
// (load error for an empty id or before WindAds started); show plays a ready one once: start, end, close.
// Events go on the main thread to the listener set at that time.
package com.sigmob.windad.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class WindInterstitialAd {
    private static WindInterstitialAd sharedInstance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<String> ready = Collections.synchronizedSet(new HashSet<>());
    private volatile WindInterstitialAdListener listener;

    private WindInterstitialAd() {
    }

    public static synchronized WindInterstitialAd sharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new WindInterstitialAd();
        }
        return sharedInstance;
    }

    public void setWindInterstitialAdListener(WindInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(Activity activity, WindInterstitialAdRequest request) {
        final String id = request == null ? null : request.getPlacementId();
        main.post(() -> {
            WindInterstitialAdListener l = listener;
            if (l == null) {
                return;
            }
            if (!WindAds.sharedAds().isStarted() || TextUtils.isEmpty(id)) {
                l.onInterstitialAdPreLoadFail(id);
                l.onInterstitialAdLoadError(new WindAdError(600100,
                        TextUtils.isEmpty(id) ? "empty placement id" : "WindAds not started"), id);
                return;
            }
            l.onInterstitialAdPreLoadSuccess(id);
            ready.add(id);
            l.onInterstitialAdLoadSuccess(id);
        });
    }

    public boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    /** Returns whether the placement was ready; a placement shows once per load. */
    public boolean show(Activity activity, WindInterstitialAdRequest request) {
        final String id = request == null ? null : request.getPlacementId();
        final boolean shown = ready.remove(id);
        main.post(() -> {
            WindInterstitialAdListener l = listener;
            if (l == null) {
                return;
            }
            if (!shown) {
                l.onInterstitialAdPlayError(new WindAdError(600101, "placement not ready"), id);
                return;
            }
            l.onInterstitialAdPlayStart(id);
            l.onInterstitialAdPlayEnd(id);
            l.onInterstitialAdClosed(id);
        });
        return shown;
    }
}
