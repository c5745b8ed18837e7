// Stand-in for the GDT ad SDK's ExpressRewardVideoAD: a template reward video for one position id, with its price
// (ecpm) and extra info. A load answers on the main thread (an empty id fails); a show of a valid ad shows and
// exposes it, and when its play time is over it rewards, completes and closes.
package com.qq.e.ads.rewardvideo2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

public class ExpressRewardVideoAD {
    private static final long PLAY_MS = 15000;
    private static final long VALID_MS = 30 * 60 * 1000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final String posId;
    private final ExpressRewardVideoAdListener listener;
    private final Map<String, Object> extraInfo = new HashMap<>();
    private int ecpm;
    private long expireAt;
    private boolean shown;

    public ExpressRewardVideoAD(Context context, String posId, ExpressRewardVideoAdListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public int getECPM() {
        return ecpm;
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    public void loadAD() {
        main.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onError(new AdError(4001, "empty posId"));
                return;
            }
            ecpm = ThreadLocalRandom.current().nextInt(100, 1000);
            extraInfo.put("pos_id", posId);
            extraInfo.put("request_id", UUID.randomUUID().toString());
            expireAt = System.currentTimeMillis() + VALID_MS;
            shown = false;
            listener.onAdLoaded();
            listener.onVideoCached();
        });
    }

    // True when the ad is loaded, not shown yet and not expired.
    public boolean checkValidity() {
        return !shown && System.currentTimeMillis() < expireAt;
    }

    public void showAD(Activity activity) {
        if (!checkValidity()) {
            main.post(() -> listener.onError(new AdError(4014, "ad not loaded, shown or expired")));
            return;
        }
        shown = true;
        main.post(() -> {
            listener.onShow();
            listener.onExpose();
        });
        main.postDelayed(() -> {
            Map<String, Object> reward = new HashMap<>();
            reward.put("trans_id", extraInfo.get("request_id"));
            listener.onReward(reward);
            listener.onVideoComplete();
            listener.onClose();
        }, PLAY_MS);
    }
}
