package app.ads;

import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The waterfall state shared by every waterfall of a slot, by slot id: the layers still to try, and the ads
 * loaded by the layers and by fallbacks.
 */
public class WaterfallAdManager {

    /**
     * Keyed by slot id. Only map access is made safe across threads; each list is shared by every
     * waterfall of that slot.
     */
    public static final Map<Long, List<AdSetting.Data.As.Wf.So>> waterfallCache = new ConcurrentHashMap<>();

    public static final Map<Long, List<UnionRewardVideoAd>> loadedCache = new ConcurrentHashMap<>();

    /**
     * Ads that fallbacks loaded, kept apart from the layers' ads.
     */
    public static final Map<Long, List<UnionRewardVideoAd>> fallbackCache = new ConcurrentHashMap<>();
}
