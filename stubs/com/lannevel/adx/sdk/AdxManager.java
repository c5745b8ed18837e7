// Stand-in for the Liquid ad SDK's adx manager (AdTool.getAdxManager()): loads feed, splash, reward and draw
// video ads for a slot and answers on the main thread: an ad carrying the slot's id, price and extra info when
// the slot id is set, the error callback when it is not. No config server here: every platform's unit for a
// slot goes by the slot's own id, the bidding slot is the one of the last reward load, and the waterfall
// request count of a slot is the number of waterfall reward loads asked for it.
package com.lannevel.adx.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdxManager {

    private static final int ERROR_NO_SLOT = 40001;
    private static final String ERROR_NO_SLOT_MSG = "slot id is empty";

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Long, Integer> wfReqCounts = new ConcurrentHashMap<>();
    private volatile long biddingSlotId;

    AdxManager() {
    }

    private static boolean hasSlot(LiquidAdSlot slot) {
        return slot != null && slot.slotId > 0;
    }

    public void loadFeedAd(final LiquidAdSlot slot, final LiquidFeedAd.FeedAdListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!hasSlot(slot)) {
                    listener.onError(ERROR_NO_SLOT, ERROR_NO_SLOT_MSG);
                    return;
                }
                List<LiquidFeedAd> ads = new ArrayList<>();
                ads.add(new LiquidFeedAd(slot));
                listener.onLoad(ads);
            }
        });
    }

    /** The answer comes at once, so it always beats timeout. */
    public void loadSplashAd(final LiquidAdSlot slot, final LiquidSplashAd.SplashAdListener listener, long timeout) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!hasSlot(slot)) {
                    listener.onError(ERROR_NO_SLOT, ERROR_NO_SLOT_MSG);
                    return;
                }
                listener.onLoad(new LiquidSplashAd(slot));
            }
        });
    }

    /** A backup list (see LiquidRewardVideoAd) is served either way: disableBackupLoad is left to the caller. */
    public void loadRewardVideoAd(final LiquidAdSlot slot, final LiquidRewardVideoAd.RewardVideoAdListener listener,
                                  boolean disableBackupLoad) {
        if (hasSlot(slot)) {
            biddingSlotId = slot.slotId;
            if ("1".equals(slot.wfSwitch)) {
                wfReqCounts.merge(slot.slotId, 1, Integer::sum);
            }
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!hasSlot(slot)) {
                    listener.onError(ERROR_NO_SLOT, ERROR_NO_SLOT_MSG);
                    return;
                }
                listener.onLoad(new LiquidRewardVideoAd(slot));
            }
        });
    }

    public void loadDrawVideoAd(final LiquidAdSlot slot, final LiquidDrawVideoAd.DrawVideoAdListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!hasSlot(slot)) {
                    listener.onError(ERROR_NO_SLOT, ERROR_NO_SLOT_MSG);
                    return;
                }
                List<LiquidDrawVideoAd> ads = new ArrayList<>();
                ads.add(new LiquidDrawVideoAd(slot));
                listener.onLoad(ads);
            }
        });
    }

    /** The unit of the slot on a platform: the slot's own id, empty for no slot. */
    public String getAdUnitId(long slotId, String platform) {
        return slotId > 0 ? String.valueOf(slotId) : "";
    }

    public long getBiddingSlotId() {
        return biddingSlotId;
    }

    public int getWfReqCount(long slotId) {
        Integer count = wfReqCounts.get(slotId);
        return count == null ? 0 : count;
    }
}
