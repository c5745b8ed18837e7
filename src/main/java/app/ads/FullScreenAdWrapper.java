package app.ads;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial3.ExpressInterstitialAD;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;

/**
 * A full-screen video ad of any platform as a UnionFullScreenVideoAd: the SDK object it was loaded as, its AdInfo
 * and the interaction listener the app sets, which the loaders read to pass the play events on. Once it has its
 * AdInfo (it is loaded) AdCacheManager keeps it under its slot until the slot's cache is released.
 */
public class FullScreenAdWrapper implements UnionFullScreenVideoAd {

    private final String source;
    private AdInfo adInfo;
    private long cachedAt;
    private TTFullScreenVideoAd ttAd;
    private KsFullScreenVideoAd ksAd;
    private UnifiedInterstitialAD unifiedAd;
    private ExpressInterstitialAD expressAd;
    private WindInterstitialAd smbAd;
    private WindInterstitialAdRequest smbRequest;
    private FullScreenVideoAdInteractionListener interactionListener;

    public FullScreenAdWrapper(TTFullScreenVideoAd ad, AdInfo adInfo) {
        this.source = "tt";
        this.ttAd = ad;
        setAdInfo(adInfo);
    }

    public FullScreenAdWrapper(KsFullScreenVideoAd ad, AdInfo adInfo) {
        this.source = "ks";
        this.ksAd = ad;
        setAdInfo(adInfo);
    }

    /**
     * For an ad whose SDK object and AdInfo come later (set once the load answers).
     */
    public FullScreenAdWrapper(AdInfo adInfo, String source) {
        this.source = source;
        setAdInfo(adInfo);
    }

    public FullScreenAdWrapper(WindInterstitialAd ad, WindInterstitialAdRequest request, String source) {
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

    public UnifiedInterstitialAD getUnifiedAd() {
        return unifiedAd;
    }

    public void setUnifiedAd(UnifiedInterstitialAD unifiedAd) {
        this.unifiedAd = unifiedAd;
    }

    public ExpressInterstitialAD getExpressAd() {
        return expressAd;
    }

    public void setExpressAd(ExpressInterstitialAD expressAd) {
        this.expressAd = expressAd;
    }

    @Override
    public void setAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public FullScreenVideoAdInteractionListener getAdInteractionListener() {
        return interactionListener;
    }

    @Override
    public String toString() {
        return "FullScreenAdWrapper{" + source + " " + (adInfo == null ? "" : adInfo.getDescription()) + "}";
    }
}
