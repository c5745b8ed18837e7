// Stand-in for the GDT ad SDK's UnifiedInterstitialAD: an interstitial (popup or full screen video) for one
// position id, with its price (ecpm) and extra info. A load answers on the main thread (an empty id fails); a show
// opens and exposes it, and it closes itself when its play time is over.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.StandInAD;
import com.qq.e.ads.cfg.VideoOption;

public class UnifiedInterstitialAD extends StandInAD {
    private static final long PLAY_MS = 30000;

    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        super(posId);
        this.listener = listener;
    }

    /**
     * The option is ignored here, while the SDK applies it to the ad's video.
     */
    public void setVideoOption(VideoOption videoOption) {
    }

    public void loadAD() {
        load(0, listener::onNoAD, listener::onADReceive);
    }

    public void loadFullScreenAD() {
        load(0, listener::onNoAD, () -> {
            listener.onADReceive();
            listener.onVideoCached();
        });
    }

    public void showFullScreenAD(Activity activity) {
        show();
    }

    public void showAsPopupWindow() {
        show();
    }

    public void show() {
        play(PLAY_MS, () -> {
            listener.onADOpened();
            listener.onADExposure();
        }, listener::onADClosed);
    }
}
