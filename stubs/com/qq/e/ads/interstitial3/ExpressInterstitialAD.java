// Stand-in for the GDT ad SDK's ExpressInterstitialAD: a template interstitial (half or full screen) for one
// position id, with its price (ecpm) and extra info. A load answers on the main thread (an empty id fails); a show
// shows and exposes it, its video completes and it closes when its play time is over.
package com.qq.e.ads.interstitial3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

public class ExpressInterstitialAD {
    private static final long PLAY_MS = 15000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String posId;
    private final ExpressInterstitialAdListener listener;
    private final Map<String, Object> extraInfo = new HashMap<>();
    private VideoOption2 videoOption;
    private int ecpm;
    private boolean loaded;
    private boolean shown;

    public ExpressInterstitialAD(Context context, String posId, ExpressInterstitialAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption2 videoOption) {
        this.videoOption = videoOption;
    }

    public int getECPM() {
        return ecpm;
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    public void loadFullScreenAD() {
        load();
    }

    public void loadHalfScreenAD() {
        load();
    }

    private void load() {
        main.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onError(new AdError(4001, "empty posId"));
                return;
            }
            ecpm = ThreadLocalRandom.current().nextInt(100, 1000);
            extraInfo.put("pos_id", posId);
            extraInfo.put("request_id", UUID.randomUUID().toString());
            loaded = true;
            shown = false;
            listener.onAdLoaded();
            listener.onVideoCached();
        });
    }

    public void showFullScreenAD(Activity activity) {
        play();
    }

    public void showHalfScreenAD(Activity activity) {
        play();
    }

    private void play() {
        if (!loaded || shown) {
            return;
        }
        shown = true;
        main.post(() -> {
            listener.onShow();
            listener.onExpose();
        });
        main.postDelayed(() -> {
            listener.onVideoComplete();
            listener.onClose();
        }, PLAY_MS);
    }
}
