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
 * A reward video ad of any platform as a UnionRewardVideoAd: the SDK object it was loaded as, with what every
 * video ad wrapper keeps (see VideoAdWrapper).
 */
public class RewardAdWrapper extends VideoAdWrapper<UnionRewardVideoAd.RewardAdInteractionListener>
        implements UnionRewardVideoAd {

    /**
     * Each constructor sets at most one of these SDK fields; the others stay null.
     */
    private LiquidRewardVideoAd adxAd;
    private TTRewardVideoAd ttAd;
    private KsRewardVideoAd ksAd;
    private RewardVideoAD rewardAd;
    private ExpressRewardVideoAD expressRewardAd;
    private WindRewardedVideoAd smbAd;
    private WindRewardAdRequest smbRequest;

    public RewardAdWrapper(LiquidRewardVideoAd ad, AdInfo adInfo) {
        // The source tag passed up names the platform of this constructor's ad.
        super("adx", adInfo);
        this.adxAd = ad;
    }

    public RewardAdWrapper(TTRewardVideoAd ad, AdInfo adInfo) {
        super("tt", adInfo);
        this.ttAd = ad;
    }

    public RewardAdWrapper(KsRewardVideoAd ad, AdInfo adInfo) {
        super("ks", adInfo);
        this.ksAd = ad;
    }

    /**
     * For an ad whose SDK object and AdInfo come later (set once the load answers).
     */
    public RewardAdWrapper(AdInfo adInfo, String source) {
        super(source, adInfo);
    }

    public RewardAdWrapper(WindRewardedVideoAd ad, WindRewardAdRequest request, String source) {
        // This platform starts with no AdInfo, and the request is kept alongside the ad.
        super(source, null);
        this.smbAd = ad;
        this.smbRequest = request;
    }

    @Override
    void cache() {
        AdCacheManager.getInstance().cache(this);
    }

    public RewardVideoAD getRewardAd() {
        return rewardAd;
    }

    /**
     * rewardAd and expressRewardAd are only ever set through these setters, after construction.
     */
    public void setRewardAd(RewardVideoAD rewardAd) {
        this.rewardAd = rewardAd;
    }

    public ExpressRewardVideoAD getExpressRewardAd() {
        return expressRewardAd;
    }

    public void setExpressRewardAd(ExpressRewardVideoAD expressRewardAd) {
        this.expressRewardAd = expressRewardAd;
    }
}
