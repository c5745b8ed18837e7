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
import java.util.function.BiConsumer;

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

    // Answers a load on the main thread: onLoad for a slot with an id, the error callback otherwise.
    private void answer(LiquidAdSlot slot, BiConsumer<Integer, String> onError, Runnable onLoad) {
        main.post(() -> {
            if (hasSlot(slot)) {
                onLoad.run();
            } else {
                onError.accept(ERROR_NO_SLOT, ERROR_NO_SLOT_MSG);
            }
        });
    }

    public void loadFeedAd(final LiquidAdSlot slot, final LiquidFeedAd.FeedAdListener listener) {
        answer(slot, listener::onError, () -> listener.onLoad(new ArrayList<>(List.of(new LiquidFeedAd(slot)))));
    }

    /** The answer comes at once, so it always beats timeout. */
    public void loadSplashAd(final LiquidAdSlot slot, final LiquidSplashAd.SplashAdListener listener, long timeout) {
        answer(slot, listener::onError, () -> listener.onLoad(new LiquidSplashAd(slot)));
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
        answer(slot, listener::onError, () -> listener.onLoad(new LiquidRewardVideoAd(slot)));
    }

    public void loadDrawVideoAd(final LiquidAdSlot slot, final LiquidDrawVideoAd.DrawVideoAdListener listener) {
        answer(slot, listener::onError, () -> listener.onLoad(new ArrayList<>(List.of(new LiquidDrawVideoAd(slot)))));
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
