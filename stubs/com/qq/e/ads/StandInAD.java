// Not a type of the GDT ad SDK: what its stand-ins RewardVideoAD, ExpressRewardVideoAD, UnifiedInterstitialAD,
// ExpressInterstitialAD and SplashAD share: the position id, the price (ecpm) and extra info a load fills, and the
// main-thread timing of a load and a show.
package com.qq.e.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.Consumer;

public abstract class StandInAD {
    protected final Handler main = new Handler(Looper.getMainLooper());
    protected final String posId;
    private final Map<String, Object> extraInfo = new HashMap<>();
    private int ecpm;
    private long expireAt;
    private boolean shown;

    protected StandInAD(String posId) {
        this.posId = posId;
    }

    public int getECPM() {
        return ecpm;
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    // Answers a load on the main thread: an empty id fails with onError; otherwise the ad gets its price and extra
    // info, stays valid for validMs (0: for good) and onLoad runs.
    protected void load(long validMs, Consumer<AdError> onError, Runnable onLoad) {
        main.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                onError.accept(new AdError(4001, "empty posId"));
                return;
            }
            // The price is a random 100 to 999 here, while the SDK's price comes from the ad
            // server.
            ecpm = ThreadLocalRandom.current().nextInt(100, 1000);
            extraInfo.put("pos_id", posId);
            extraInfo.put("request_id", UUID.randomUUID().toString());
            expireAt = validMs > 0 ? System.currentTimeMillis() + validMs : Long.MAX_VALUE;
            shown = false;
            onLoad.run();
        });
    }

    // True when the ad is loaded, not shown yet and not expired.
    protected boolean isValid() {
        return !shown && System.currentTimeMillis() < expireAt;
    }

    // Shows a valid ad: onShow runs on the main thread, onEnd when its play time is over. False (and nothing runs)
    // for an ad not loaded, shown or expired.
    protected boolean play(long playMs, Runnable onShow, Runnable onEnd) {
        if (!isValid()) {
            return false;
        }
        shown = true;
        main.post(onShow);
        main.postDelayed(onEnd, playMs);
        return true;
    }
}
