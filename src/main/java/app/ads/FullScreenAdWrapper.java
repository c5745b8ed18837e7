package app.ads;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial3.ExpressInterstitialAD;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;

/**
 * A full-screen video ad of any platform as a UnionFullScreenVideoAd: the SDK object it was loaded as, with what
 * every video ad wrapper keeps (see VideoAdWrapper).
 */
public class FullScreenAdWrapper extends VideoAdWrapper<UnionFullScreenVideoAd.FullScreenVideoAdInteractionListener>
        implements UnionFullScreenVideoAd {

    /**
     * At most one of these SDK objects is set for a given wrapper, chosen by the constructor or
     * the setters below.
     */
    private TTFullScreenVideoAd ttAd;
    private KsFullScreenVideoAd ksAd;
    private UnifiedInterstitialAD unifiedAd;
    private ExpressInterstitialAD expressAd;
    private WindInterstitialAd smbAd;
    private WindInterstitialAdRequest smbRequest;

    public FullScreenAdWrapper(TTFullScreenVideoAd ad, AdInfo adInfo) {
        super("tt", adInfo);
        this.ttAd = ad;
    }

    public FullScreenAdWrapper(KsFullScreenVideoAd ad, AdInfo adInfo) {
        super("ks", adInfo);
        this.ksAd = ad;
    }

    /**
     * For an ad whose SDK object and AdInfo come later (set once the load answers).
     */
    public FullScreenAdWrapper(AdInfo adInfo, String source) {
        super(source, adInfo);
    }

    /**
     * Leaves adInfo null from the start. The AdInfo has to be supplied later through the base
     * class.
     */
    public FullScreenAdWrapper(WindInterstitialAd ad, WindInterstitialAdRequest request, String source) {
        super(source, null);
        this.smbAd = ad;
        this.smbRequest = request;
    }

    /**
     * Hands this wrapper to the shared AdCacheManager instance.
     */
    @Override
    void cache() {
        AdCacheManager.getInstance().cache(this);
    }

    public UnifiedInterstitialAD getUnifiedAd() {
        return unifiedAd;
    }

    /**
     * The GDT loaders call this after building the SDK object and before starting the load, so
     * load callbacks can read it back.
     */
    public void setUnifiedAd(UnifiedInterstitialAD unifiedAd) {
        this.unifiedAd = unifiedAd;
    }

    public ExpressInterstitialAD getExpressAd() {
        return expressAd;
    }

    public void setExpressAd(ExpressInterstitialAD expressAd) {
        this.expressAd = expressAd;
    }
}
