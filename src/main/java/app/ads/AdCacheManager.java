package app.ads;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionInteractionAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The loaded ads kept by slot id. Reward and full-screen video ads are put here by their wrappers when they
 * are loaded, oldest first, and stay until releaseCache drops them after a show (TtAdLoader checks a preloaded ad
 * against them to skip duplicates). Feed and interstitial ads are preloaded here, one per slot, after one of the
 * slot's ads was shown.
 */
public class AdCacheManager {

    /**
     * Per slot, a list in load order, so index 0 is the oldest. The lists are
     * CopyOnWriteArrayList, so one thread may iterate while another adds or removes.
     */
    public static final Map<Long, List<FullScreenAdWrapper>> fullScreenVideoAds = new ConcurrentHashMap<>();

    public static final Map<Long, List<RewardAdWrapper>> rewardVideoAds = new ConcurrentHashMap<>();

    private static final AdCacheManager instance = new AdCacheManager();

    private final Map<Long, UnionFeedAd> feedAds = new ConcurrentHashMap<>();
    private final Map<Long, UnionInteractionAd> interactionAds = new ConcurrentHashMap<>();

    private AdCacheManager() {
    }

    public static AdCacheManager getInstance() {
        return instance;
    }

    void cache(RewardAdWrapper ad) {
        // Keyed by the slot id of the ad's AdInfo, which is final from construction.
        add(rewardVideoAds, ad.getAdInfo().getSlotId(), ad);
    }

    void cache(FullScreenAdWrapper ad) {
        add(fullScreenVideoAds, ad.getAdInfo().getSlotId(), ad);
    }

    private static <T> void add(Map<Long, List<T>> map, long slotId, T ad) {
        List<T> list = map.get(slotId);
        if (list == null) {
            // putIfAbsent followed by get means two threads caching a slot's first ad add to one
            // list, instead of each to a list of its own.
            map.putIfAbsent(slotId, new CopyOnWriteArrayList<T>());
            list = map.get(slotId);
        }
        list.add(ad);
    }

    /**
     * Drops the video ad at index (0: the oldest, the one shown) from the cache of each slot id given.
     */
    public void releaseCache(int index, List<Long> slotIds) {
        // Each slot id loses its index-th ad in both the reward and the full-screen cache. A slot
        // id present in both maps loses one ad in each.
        for (Long slotId : slotIds) {
            remove(rewardVideoAds, slotId, index);
            remove(fullScreenVideoAds, slotId, index);
        }
    }

    private static <T> void remove(Map<Long, List<T>> map, Long slotId, int index) {
        List<T> list = map.get(slotId);
        if (list == null) {
            return;
        }
        // An out-of-range index is ignored, so releasing an ad the slot does not hold changes
        // nothing.
        if (index >= 0 && index < list.size()) {
            list.remove(index);
            BLogger.d("UAD_LOG", "释放广告缓存 " + slotId + " 剩余 " + list.size());
        }
        // An empty list is dropped, so the map holds only slots with ads waiting. add creates a
        // new list on the next cache.
        if (list.isEmpty()) {
            map.remove(slotId);
        }
    }

    /**
     * Loads the slot's next template feed ad ahead, unless one is already waiting for it.
     */
    public void preloadFeedWf(final UnionAdSlot slot) {
        // Only a finished load counts here. A second call made while the first is still loading
        // starts another load, and the later onLoad replaces the earlier ad.
        if (slot == null || feedAds.containsKey(slot.getSlotId())) {
            return;
        }
        GdtAdLoader.loadExpressFeedAd(slot, new UnionFeedAd.UnionFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                BLogger.e("UAD_LOG", "预加载信息流广告失败 " + slot.getSlotId() + " " + code + " : " + message);
            }

            @Override
            public void onLoad(List<UnionFeedAd> ads) {
                if (ads != null && !ads.isEmpty()) {
                    // Only the first ad of the reply is kept.
                    feedAds.put(slot.getSlotId(), ads.get(0));
                }
            }
        }, null, "", true);
    }

    /**
     * Loads the slot's next interstitial ahead through its waterfall layers (or straight from gdt when the slot
     * has none), unless one is already waiting for it.
     */
    public void preloadInteractionAdWf(final UnionAdSlot slot) {
        if (slot == null || interactionAds.containsKey(slot.getSlotId())) {
            return;
        }
        UnionInteractionAd.UnionInteractionAdListener listener = new UnionInteractionAd.UnionInteractionAdListener() {
            @Override
            public void onError(int code, String message) {
                BLogger.e("UAD_LOG", "预加载插屏广告失败 " + slot.getSlotId() + " " + code + " : " + message);
            }

            @Override
            public void onLoad(List<UnionInteractionAd> ads) {
                if (ads != null && !ads.isEmpty()) {
                    interactionAds.put(slot.getSlotId(), ads.get(0));
                }
            }
        };
        // The layers are copied, so the waterfall works on its own list and leaves the shared
        // cache unchanged.
        List<AdSetting.Data.As.Wf.So> layers = WaterfallAdManager.waterfallCache.get(slot.getSlotId());
        if (layers != null && !layers.isEmpty()) {
            new WaterfallInteractionAd(slot, new ArrayList<>(layers), listener, true).loadNext("");
        } else {
            GdtAdLoader.loadInteractionAd(slot, listener, null, "", true);
        }
    }
}
