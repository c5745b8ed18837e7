// Stand-in for the GDT ad SDK's RewardVideoAD: a reward video for one position id, with its price (ecpm) and extra
// info. A load answers on the main thread (an empty id fails); a show of a valid ad shows and exposes it, and when
// its play time is over it rewards, completes and closes.
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.ads.StandInAD;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD extends StandInAD {
    private static final long PLAY_MS = 15000;
    private static final long VALID_MS = 30 * 60 * 1000;

    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        super(posId);
        this.listener = listener;
    }

    public void loadAD() {
        load(VALID_MS, listener::onError, () -> {
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    // True when the ad is loaded, not shown yet and not expired.
    public boolean checkValidity() {
        return isValid();
    }

    public void showAD() {
        boolean shows = play(PLAY_MS, () -> {
            listener.onADShow();
            listener.onADExpose();
        }, () -> {
            Map<String, Object> reward = new HashMap<>();
            reward.put("trans_id", getExtraInfo().get("request_id"));
            listener.onReward(reward);
            listener.onVideoComplete();
            listener.onADClose();
        });
        if (!shows) {
            main.post(() -> listener.onError(new AdError(4014, "ad not loaded, shown or expired")));
        }
    }
}
