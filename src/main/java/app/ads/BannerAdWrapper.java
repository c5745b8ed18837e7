package app.ads;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.UnionBannerAd;
import com.qq.e.ads.banner2.UnifiedBannerView;

/**
 * A banner ad of any platform as a UnionBannerAd: the SDK object it was loaded as and its AdInfo.
 */
public class BannerAdWrapper implements UnionBannerAd {

    /**
     * "tt" or "gdt", set by the constructor. Exactly one of the two ad fields is set; the other
     * stays null.
     */
    private final String source;
    private final AdInfo adInfo;
    private TTNativeExpressAd ttExpressAd;
    private UnifiedBannerView gdtBannerView;

    public BannerAdWrapper(TTNativeExpressAd ad, AdInfo adInfo) {
        this.source = "tt";
        this.ttExpressAd = ad;
        this.adInfo = adInfo;
    }

    public BannerAdWrapper(UnifiedBannerView bannerView, AdInfo adInfo) {
        this.source = "gdt";
        this.gdtBannerView = bannerView;
        this.adInfo = adInfo;
    }

    @Override
    public String toString() {
        // adInfo must not be null here.
        return "BannerAdWrapper{" + source + " " + adInfo.getDescription() + "}";
    }
}
