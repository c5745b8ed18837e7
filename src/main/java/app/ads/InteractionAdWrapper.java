package app.ads;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

/**
 * An interstitial ad of any platform as a UnionInteractionAd: the SDK object it was loaded as, its AdInfo and the
 * interaction listener the app sets, which the loaders read to pass show, click and close on.
 */
public class InteractionAdWrapper implements UnionInteractionAd {

    private final String source;
    private AdInfo adInfo;
    private TTNativeExpressAd ttExpressAd;
    private UnifiedInterstitialAD unifiedInterstitialAD;
    // 是否为预加载（缓存）的广告，及其请求的广告位
    private boolean deferred;
    private UnionAdSlot slot;
    private AdInteractionListener interactionListener;

    public InteractionAdWrapper(TTNativeExpressAd ad, AdInfo adInfo, boolean deferred, UnionAdSlot slot) {
        this.source = "tt";
        this.ttExpressAd = ad;
        this.adInfo = adInfo;
        this.deferred = deferred;
        this.slot = slot;
    }

    /**
     * For an ad whose SDK object and AdInfo come later (set once the load answers).
     */
    public InteractionAdWrapper(AdInfo adInfo, String source) {
        this.source = source;
        this.adInfo = adInfo;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public UnifiedInterstitialAD getUnifiedInterstitialAD() {
        return unifiedInterstitialAD;
    }

    public void setUnifiedInterstitialAD(UnifiedInterstitialAD unifiedInterstitialAD) {
        this.unifiedInterstitialAD = unifiedInterstitialAD;
    }

    @Override
    public void setInteractionListener(AdInteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public AdInteractionListener getInteractionListener() {
        return interactionListener;
    }

    @Override
    public String toString() {
        return "InteractionAdWrapper{" + source + (deferred ? " deferred " : " ")
                + (adInfo == null ? "" : adInfo.getDescription()) + "}";
    }
}
