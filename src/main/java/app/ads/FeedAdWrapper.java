package app.ads;

import com.baidu.mobad.feeds.NativeResponse;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsFeedAd;
import com.lannevel.adx.sdk.LiquidFeedAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;

/**
 * A feed ad of any platform as a UnionFeedAd: the SDK object it was loaded as, its AdInfo, and the interaction
 * listener and dislike callback the app sets, which the loaders read to pass the SDK's events on.
 */
public class FeedAdWrapper implements UnionFeedAd {

    /**
     * Only the SDK field matching the constructor used is set; every other SDK field stays null.
     */
    private final String source;
    private final AdInfo adInfo;
    private LiquidFeedAd adxAd;
    private TTFeedAd ttFeedAd;
    private TTNativeExpressAd ttExpressAd;
    private KsFeedAd ksAd;
    private NativeUnifiedADData gdtAd;
    private NativeExpressADView gdtExpressAd;
    private NativeResponse sspAd;
    // 是否为预加载（缓存）的广告，及其请求的广告位
    private boolean deferred;
    private UnionAdSlot slot;
    private AdInteractionListener interactionListener;
    private DislikeCallback dislikeCallback;

    public FeedAdWrapper(LiquidFeedAd ad, AdInfo adInfo) {
        this.source = "adx";
        this.adxAd = ad;
        this.adInfo = adInfo;
    }

    public FeedAdWrapper(TTFeedAd ad, AdInfo adInfo) {
        this.source = "tt";
        this.ttFeedAd = ad;
        this.adInfo = adInfo;
    }

    /**
     * Only this constructor and the ks one record deferred and slot. All other constructors leave
     * deferred false and slot null.
     */
    public FeedAdWrapper(TTNativeExpressAd ad, AdInfo adInfo, boolean deferred, UnionAdSlot slot) {
        this.source = "tt";
        this.ttExpressAd = ad;
        this.adInfo = adInfo;
        this.deferred = deferred;
        this.slot = slot;
    }

    public FeedAdWrapper(KsFeedAd ad, AdInfo adInfo, boolean deferred, UnionAdSlot slot) {
        this.source = "ks";
        this.ksAd = ad;
        this.adInfo = adInfo;
        this.deferred = deferred;
        this.slot = slot;
    }

    public FeedAdWrapper(NativeUnifiedADData ad, AdInfo adInfo) {
        this.source = "gdt";
        this.gdtAd = ad;
        this.adInfo = adInfo;
    }

    public FeedAdWrapper(NativeExpressADView ad, AdInfo adInfo) {
        this.source = "gdt";
        this.gdtExpressAd = ad;
        this.adInfo = adInfo;
    }

    public FeedAdWrapper(NativeResponse ad, AdInfo adInfo) {
        this.source = "ssp";
        this.sspAd = ad;
        this.adInfo = adInfo;
    }

    /**
     * The listener and callback set here are read back by the loaders, which pass the SDK's events
     * on to them.
     */
    @Override
    public void setInteractionListener(AdInteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public AdInteractionListener getInteractionListener() {
        return interactionListener;
    }

    @Override
    public void setDislikeCallback(DislikeCallback callback) {
        this.dislikeCallback = callback;
    }

    @Override
    public DislikeCallback getDislikeCallback() {
        return dislikeCallback;
    }

    @Override
    public String toString() {
        // adInfo has to be non-null for this to work, because its description is read without a
        // check.
        return "FeedAdWrapper{" + source + (deferred ? " deferred " : " ") + adInfo.getDescription() + "}";
    }
}
