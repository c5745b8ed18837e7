// Stand-in for the GDT ad SDK's UnifiedInterstitialAD: an interstitial (popup or full screen video) for one
// position id, with its price (ecpm) and extra info. A load answers on the main thread (an empty id fails); a show
// opens and exposes it, and it closes itself when its play time is over.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

public class UnifiedInterstitialAD {
    private static final long PLAY_MS = 30000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private final Map<String, Object> extraInfo = new HashMap<>();
    private VideoOption videoOption;
    private int ecpm;
    private boolean loaded;
    private boolean shown;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public int getECPM() {
        return ecpm;
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    public void loadAD() {
        load(false);
    }

    public void loadFullScreenAD() {
        load(true);
    }

    private void load(boolean video) {
        main.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(4001, "empty posId"));
                return;
            }
            ecpm = ThreadLocalRandom.current().nextInt(100, 1000);
            extraInfo.put("pos_id", posId);
            extraInfo.put("request_id", UUID.randomUUID().toString());
            loaded = true;
            shown = false;
            listener.onADReceive();
            if (video) {
                listener.onVideoCached();
            }
        });
    }

    public void showFullScreenAD(Activity activity) {
        play();
    }

    public void show() {
        play();
    }

    public void showAsPopupWindow() {
        play();
    }

    private void play() {
        if (!loaded || shown) {
            return;
        }
        shown = true;
        main.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
        });
        main.postDelayed(listener::onADClosed, PLAY_MS);
    }
}
