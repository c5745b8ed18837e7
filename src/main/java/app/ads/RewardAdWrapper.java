package app.ads;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.lannevel.adx.sdk.LiquidRewardVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;

/**
 * A reward video ad of any platform as a UnionRewardVideoAd: the SDK object it was loaded as, its AdInfo and the
 * interaction listener the app sets, which the loaders read to pass the play events on. Once it has its AdInfo
 * (it is loaded) AdCacheManager keeps it under its slot until the slot's cache is released.
 */
public class RewardAdWrapper implements UnionRewardVideoAd {

    private final String source;
    private AdInfo adInfo;
    private long cachedAt;
    private LiquidRewardVideoAd adxAd;
    private TTRewardVideoAd ttAd;
    private KsRewardVideoAd ksAd;
    private RewardVideoAD rewardAd;
    private ExpressRewardVideoAD expressRewardAd;
    private WindRewardedVideoAd smbAd;
    private WindRewardAdRequest smbRequest;
    private RewardAdInteractionListener interactionListener;

    public RewardAdWrapper(LiquidRewardVideoAd ad, AdInfo adInfo) {
        this.source = "adx";
        this.adxAd = ad;
        setAdInfo(adInfo);
    }

    public RewardAdWrapper(TTRewardVideoAd ad, AdInfo adInfo) {
        this.source = "tt";
        this.ttAd = ad;
        setAdInfo(adInfo);
    }

    public RewardAdWrapper(KsRewardVideoAd ad, AdInfo adInfo) {
        this.source = "ks";
        this.ksAd = ad;
        setAdInfo(adInfo);
    }

    /**
     * For an ad whose SDK object and AdInfo come later (set once the load answers).
     */
    public RewardAdWrapper(AdInfo adInfo, String source) {
        this.source = source;
        setAdInfo(adInfo);
    }

    public RewardAdWrapper(WindRewardedVideoAd ad, WindRewardAdRequest request, String source) {
        this.source = source;
        this.smbAd = ad;
        this.smbRequest = request;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
        if (adInfo != null) {
            cachedAt = System.currentTimeMillis();
            AdCacheManager.getInstance().cache(this);
        }
    }

    /**
     * How long the ad has been loaded and waiting, in ms; 0 before it is loaded.
     */
    public long getCacheTime() {
        return adInfo == null ? 0 : System.currentTimeMillis() - cachedAt;
    }

    public RewardVideoAD getRewardAd() {
        return rewardAd;
    }

    public void setRewardAd(RewardVideoAD rewardAd) {
        this.rewardAd = rewardAd;
    }

    public ExpressRewardVideoAD getExpressRewardAd() {
        return expressRewardAd;
    }

    public void setExpressRewardAd(ExpressRewardVideoAD expressRewardAd) {
        this.expressRewardAd = expressRewardAd;
    }

    @Override
    public void setAdInteractionListener(RewardAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public RewardAdInteractionListener getAdInteractionListener() {
        return interactionListener;
    }

    @Override
    public String toString() {
        return "RewardAdWrapper{" + source + " " + (adInfo == null ? "" : adInfo.getDescription()) + "}";
    }
}
