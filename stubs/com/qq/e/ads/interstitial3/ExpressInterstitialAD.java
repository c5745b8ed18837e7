// Stand-in for the GDT ad SDK's ExpressInterstitialAD: a template interstitial (half or full screen) for one
// position id, with its price (ecpm) and extra info. A load answers on the main thread (an empty id fails); a show
// shows and exposes it, its video completes and it closes when its play time is over.
package com.qq.e.ads.interstitial3;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.StandInAD;
import com.qq.e.ads.nativ.express2.VideoOption2;

public class ExpressInterstitialAD extends StandInAD {
    private static final long PLAY_MS = 15000;

    private final ExpressInterstitialAdListener listener;

    public ExpressInterstitialAD(Context context, String posId, ExpressInterstitialAdListener listener) {
        super(posId);
        this.listener = listener;
    }

    public void setVideoOption(VideoOption2 videoOption) {
    }

    public void loadFullScreenAD() {
        load(0, listener::onError, () -> {
            listener.onAdLoaded();
            listener.onVideoCached();
        });
    }

    /**
     * This loads the same full-screen ad here, while the SDK loads a half-screen one.
     */
    public void loadHalfScreenAD() {
        loadFullScreenAD();
    }

    public void showFullScreenAD(Activity activity) {
        play(PLAY_MS, () -> {
            listener.onShow();
            listener.onExpose();
        }, () -> {
            listener.onVideoComplete();
            listener.onClose();
        });
    }

    public void showHalfScreenAD(Activity activity) {
        showFullScreenAD(activity);
    }
}
