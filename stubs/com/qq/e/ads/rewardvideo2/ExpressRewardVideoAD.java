// Stand-in for the GDT ad SDK's ExpressRewardVideoAD: a template reward video for one position id, with its price
// (ecpm) and extra info. A load answers on the main thread (an empty id fails); a show of a valid ad shows and
// exposes it, and when its play time is over it rewards, completes and closes.
package com.qq.e.ads.rewardvideo2;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.StandInAD;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class ExpressRewardVideoAD extends StandInAD {
    private static final long PLAY_MS = 15000;
    private static final long VALID_MS = 30 * 60 * 1000;

    private final ExpressRewardVideoAdListener listener;

    public ExpressRewardVideoAD(Context context, String posId, ExpressRewardVideoAdListener listener) {
        super(posId);
        this.listener = listener;
    }

    public void loadAD() {
        load(VALID_MS, listener::onError, () -> {
            listener.onAdLoaded();
            listener.onVideoCached();
        });
    }

    // True when the ad is loaded, not shown yet and not expired.
    public boolean checkValidity() {
        return isValid();
    }

    public void showAD(Activity activity) {
        boolean shows = play(PLAY_MS, () -> {
            listener.onShow();
            listener.onExpose();
        }, () -> {
            Map<String, Object> reward = new HashMap<>();
            reward.put("trans_id", getExtraInfo().get("request_id"));
            listener.onReward(reward);
            listener.onVideoComplete();
            listener.onClose();
        });
        if (!shows) {
            main.post(() -> listener.onError(new AdError(4014, "ad not loaded, shown or expired")));
        }
    }
}
