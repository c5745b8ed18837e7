/*
 * Loads and shows GDT SDK ads for banner, native feed, template feed, full-screen and half-screen
 * interstitial, reward video and splash slots. Each loader follows the same path: a null slot is
 * rejected with code 60001, the request is reported, and the SDK object is built against the
 * current activity with an anonymous listener. On success that listener builds an AdInfo from the
 * slot's fields, attaches it to a wrapper and hands the wrapper to the caller's listener. On
 * failure it asks the AdLoadCallback for its next source or passes the SDK error to the listener.
 * The show methods take an SDK object from an earlier load. Static fields hold state shared by all
 * loads: the live banner view and native loader, the banner's AdInfo, the time of the latest show,
 * and a weak map of AdInfo entries filled on a valid click and emptied by releaseCachedAdInfo.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial3.ExpressInterstitialAD;
import com.qq.e.ads.interstitial3.ExpressInterstitialAdListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.express2.VideoOption2;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAD;
import com.qq.e.ads.rewardvideo2.ExpressRewardVideoAdListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADZoomOutListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Every member is static, so all loads in the process share one set of fields. SDK callbacks write
 * to these fields (currentAdInfo, lastShowTime, the AdInfo map), so a newer load of the same kind
 * replaces state that callbacks of an older load still read.
 */
public class GdtAdLoader {
    /**
     * Keeps a reference to the most recent native unified loader; each loadNativeFeedAd call
     * overwrites it and does not release the one before.
     */
    private static NativeUnifiedAD nativeUnifiedAd;
    /**
     * The one live banner view. loadBannerAd destroys any earlier view before it builds a new one,
     * so at most one banner is held at a time, and a wrapper from an earlier load is left holding
     * the destroyed view.
     */
    private static UnifiedBannerView bannerView;

    // 为 true 时模板广告宽度铺满、高度自适应，否则使用广告位设置的宽高
    public static boolean matchParentWidth = true;
    /**
     * Read by loadExpressFeedAd only when it builds the ADSize. Both flags are public and mutable,
     * so a change applies from the next template feed load and does not affect views already
     * loaded.
     */
    public static boolean matchParentHeight = true;

    /**
     * Stays null until cacheAdInfo first runs, which happens on the first deliverable click. Keys
     * are AdInfo cache keys. Because this is a WeakHashMap, an entry can disappear once nothing
     * else holds a strong reference to its key string, so releaseCachedAdInfo may find nothing to
     * remove.
     */
    private static WeakHashMap<String, AdInfo> adInfoCache;

    // 将传入的播放策略转换为视频播放策略，0 时根据是否连接 WIFI 决定
    public static int getNetworkType(int videoPolicy, Context context) {
        // Policy 1 returns 1 and policy 2 returns 2 without looking at the context; any value
        // other than 0, 1 or 2 returns 0. Only policy 0 reads the Wi-Fi state. For example,
        // getNetworkType(5, ctx) returns 0, and getNetworkType(0, ctx) on mobile data returns 2.
        if (videoPolicy == 1) {
            return 1;
        }
        if (videoPolicy == 0) {
            // Any exception thrown while reading the Wi-Fi state is caught here and returns 0, the
            // same value as an unknown policy.
            try {
                ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService("");
                NetworkInfo info = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                // A null NetworkInfo is treated as disconnected, so it returns 2, the same as
                // Wi-Fi that is present but not connected.
                if (info != null && info.isConnected()) {
                    return 1;
                }
                else {
                    return 2;
                }
            } catch (Exception e) {
                return 0;
            }
        } else {
            // Reached only for policies other than 0 and 1.
            if (videoPolicy == 2) {
                return 2;
            } else {
                return 0;
            }
        }
    }

    /**
     * Set to true only after initWith returns without throwing. A failed init leaves it false, so
     * a later call tries again.
     */
    private static boolean gdtInitialized = false;
    /**
     * Initializes the SDK at most once with the given app id. A null or empty appId returns at
     * once, and so does any call after a success; neither case reports anything. A success reports
     * init status 1. A thrown exception reports status 0 with the exception message, if it has
     * one, and prints the stack trace; the exception is not rethrown.
     */
    public static void initGdtSdk(Context context, String appId, boolean isFirstTime) {
        if (TextUtils.isEmpty(appId) || gdtInitialized) {
            return;
        }
        try {
            // initWith is the only call here that can fail; if it throws, the flag on the next
            // line stays false.
            GDTADManager.getInstance().initWith(context, appId);
            gdtInitialized = true;
            AdReporter.reportInit("", 1, "");
            BLogger.e("", "", true);
        } catch (Exception e) {
            AdReporter.reportInit("", 0, null != e.getMessage() ? e.getMessage() : "");
            BLogger.e("", "", true);
            e.printStackTrace();
        }

    }

    /**
     * 展示开屏广告
     */
    public static void showSplashAd(ViewGroup container, SplashAD splashAd) {
        // Pairs with loadSplashAd, which only fetches. Pass the SplashAD from that load's wrapper
        // to render it into the container; a null ad does nothing and reports nothing.
        if (splashAd != null) {
            splashAd.showAd(container);
        }
    }

    /**
     * Shared by every banner listener. onADReceive sets it, and the exposure and click callbacks
     * read it. It is null until the first receive, and each later banner load replaces it, so
     * clicks on an older banner are reported with the newest banner's info.
     */
    private static AdInfo currentAdInfo;
    /**
     * 加载banner广告
     */
    public static void loadBannerAd(UnionAdSlot unionAdSlot, UnionBannerAd.UnionBannerAdListener bannerListener, AdLoadCallback callback, String requestTag) {
        // A null slot is rejected before anything else runs. The listener gets 60001, and the
        // error report goes out with slot id 0.
        if (unionAdSlot == null) {
            if (bannerListener != null) {
                bannerListener.onError(60001, "");
            }
            AdReporter.reportError(null == unionAdSlot ? 0 : unionAdSlot.getSlotId(), "", 60001, "");
            BLogger.e("", "", true);
            return;
        }

        BLogger.d("", "" + unionAdSlot.getAdCount() + "" + unionAdSlot.getUnitId());
        // The request is reported once per call. Load results arrive later through the listener
        // built below.
        AdReporter.reportRequest(unionAdSlot, "");

        // The old view is destroyed before the static field is reassigned, so the process never
        // holds two banner views at once.
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
        // The view is bound to the activity that getCurrentActivity returns at call time. The
        // listener captures the slot, both listeners and requestTag for all later callbacks.
        bannerView = new UnifiedBannerView(UnionActivityUtils.getInstance().getCurrentActivity(), unionAdSlot.getUnitId(), new UnifiedBannerADListener() {
            @Override
            public void onADExposure() {
                AdReporter.reportExpose(currentAdInfo);
            }

            @Override
            public void onADReceive() {
                // Each receive replaces the shared currentAdInfo with a fresh object built from
                // the slot, so the exposure and click reports that follow use the latest receive.
                currentAdInfo = new AdInfo(unionAdSlot.getSlotId(), unionAdSlot.getUnitId());
                currentAdInfo.setRequestTag(requestTag);
                currentAdInfo.setAppInfo(unionAdSlot.getAppInfo());
                currentAdInfo.setWebInfo(unionAdSlot.getWebInfo());
                currentAdInfo.setReportTag("");

                // Banners report loaded and cache ready together on every receive. The other
                // loaders skip the cache-ready report when isFromCache is true; banners have no
                // such flag.
                AdReporter.reportLoaded(currentAdInfo);
                AdReporter.reportCacheReady(currentAdInfo);
                if (null != bannerListener) {
                    // The listener always gets a one-element list that wraps the static bannerView
                    // together with the current AdInfo.
                    List<UnionBannerAd> temp = new ArrayList<>();
                    temp.add(new BannerAdWrapper(bannerView, currentAdInfo));
                    bannerListener.onLoad(temp);
                }

                BLogger.d("", "");
            }

            @Override
            public void onADClosed() {

            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onNoAD(AdError adError) {
                BLogger.d("", "" + adError.getErrorMsg() + "" + adError.getErrorCode());
                if (null != callback) {
                    // When a callback is present, the failure goes only to loadFallback, with no
                    // isExhausted check. The listener sees the SDK error only when no callback was
                    // given.
                    callback.loadFallback("", "");
                }else if (null != bannerListener) {
                    bannerListener.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
                // The SDK's code and message are joined into the detail of a 60007 report. Every
                // loader here uses 60007 for SDK-side load failures, 60008 for an empty result
                // list and 60001 for a null slot.
                AdReporter.reportError(unionAdSlot, "", 60007, adError.getErrorCode() + "" + adError.getErrorMsg());
                BLogger.e("", "" + adError.getErrorCode() + "" + adError.getErrorMsg());
            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADCloseOverlay() {

            }

            @Override
            public void onADClicked() {
                AdReporter.reportClick(currentAdInfo);
            }
        });
        // Set before loadAD, so the refresh setting applies from the first request on.
        bannerView.setRefresh(0);
        if (null != bannerView) {
            bannerView.loadAD();
        }
    }



    /**
     * Requests getAdCount native unified ads. Each result goes to the listener inside a
     * FeedAdWrapper that has its own AdInfo. An SDK failure is passed to the callback's next
     * source while the callback has sources left; otherwise it goes to the listener. The loader
     * object stays referenced through the static nativeUnifiedAd field.
     */
    public static void loadNativeFeedAd(UnionAdSlot unionAdSlot, UnionFeedAd.UnionFeedAdListener feedAdListener, AdLoadCallback callback, String requestTag) {
        if (unionAdSlot == null) {
            if (feedAdListener != null) {
                feedAdListener.onError(60001, "");
            }
            AdReporter.reportError(null == unionAdSlot ? 0 : unionAdSlot.getSlotId(), "", 60001, "");
            BLogger.e("", "", true);
            return;
        }

        BLogger.d("", "" + unionAdSlot.getAdCount());
        // check width and height
        if (unionAdSlot.getExpressViewWidth() != 0) {
            unionAdSlot.getExpressViewWidth();
        }

        AdReporter.reportRequest(unionAdSlot, "");

        // gdt native unified ad
        nativeUnifiedAd = new NativeUnifiedAD(UnionActivityUtils.getInstance().getCurrentActivity(), unionAdSlot.getUnitId(), new NativeADUnifiedListener() {
            /**
             * 广告加载回调
             * @param adList 拉取到的广告数据列表
             */
            @Override
            public void onADLoaded(List<NativeUnifiedADData> adList) {
                // A null or empty list is reported with 60008 and sent to the listener as error
                // -1. Unlike onNoAD below, this path does not ask the callback for its next
                // source.
                if (null == adList || adList.size() == 0) {
                    if (null != feedAdListener) {
                        feedAdListener.onError(-1, "");
                    }
                    AdReporter.reportError(unionAdSlot.getSlotId(), "", 60008, "");
                    BLogger.e("", "");
                    return;
                }
                BLogger.d("", "" + adList.size());
                // Each SDK item gets its own AdInfo, which carries the slot's template and express
                // size. Loaded is reported for every item even when there is no listener. For
                // example, a request for 3 that returns 2 items produces two loaded reports and
                // one onLoad call with two wrappers.
                List<UnionFeedAd> temp = new ArrayList<>();
                for (int i = 0; i < adList.size(); i++) {
                    AdInfo adInfo = AdInfo.create(unionAdSlot.getSlotId(), unionAdSlot.getUnitId(), adList.get(i));
                    adInfo.setRequestTag(requestTag);
                    adInfo.setAppInfo(unionAdSlot.getAppInfo());
                    adInfo.setWebInfo(unionAdSlot.getWebInfo());
                    adInfo.setTemplate(unionAdSlot.getTemplate());
                    adInfo.setExpressViewWidth(unionAdSlot.getExpressViewWidth());
                    adInfo.setExpressViewHeight(unionAdSlot.getExpressViewHeight());
                    FeedAdWrapper adWrapper = new FeedAdWrapper(adList.get(i), adInfo);
                    if (null != feedAdListener) {
                        temp.add(adWrapper);
                    }
                    AdReporter.reportLoaded(adInfo);
                    BLogger.d("", "" + adWrapper.toString());
                }
                if (null != feedAdListener) {
                    feedAdListener.onLoad(temp);
                }
            }

            /**
             * 广告加载失败
             * @param adError 加载失败的具体原因
             */
            @Override
            public void onNoAD(AdError adError) {
                // The callback's next source is used while it has sources left. Once it is
                // exhausted, or if there is no callback, the listener gets the SDK error. The
                // 60007 report below is sent in both cases.
                if (null != callback && !callback.isExhausted()) {
                    callback.loadNext("");
                } else if (null != feedAdListener) {
                    feedAdListener.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
                AdReporter.reportError(unionAdSlot, "", 60007, adError.getErrorCode() + "" + adError.getErrorMsg());
                BLogger.e("", "" + adError.getErrorCode() + "" + adError.getErrorMsg());
            }
        });

        // Both settings are applied to the loader before loadData starts the request.
        nativeUnifiedAd.setVideoPlayPolicy(1);
        nativeUnifiedAd.setVideoADContainerRender(1); //设置播放策略

        // Starts the request for the slot's ad count. Results arrive in onADLoaded or onNoAD of
        // the listener above.
        nativeUnifiedAd.loadData(unionAdSlot.getAdCount());
    }

    /**
     * 加载模板广告
     */
    public static void loadExpressFeedAd(UnionAdSlot unionAdSlot, UnionFeedAd.UnionFeedAdListener feedAdListener, AdLoadCallback callback, String requestTag, boolean isFromCache) {
        // A null slot is rejected here with the same 60001 handling as the other loaders. After
        // that, this method requests a single template ad, whatever getAdCount says.
        if (unionAdSlot == null) {
            if (feedAdListener != null) {
                feedAdListener.onError(60001, "");
            }
            AdReporter.reportError(null == unionAdSlot ? 0 : unionAdSlot.getSlotId(), "", 60001, "");
            BLogger.e("", "", true);
            return;
        }

        BLogger.d("", "" + unionAdSlot.getAdCount());
        // check width and height
        float expressViewWidth = unionAdSlot.getExpressViewWidth();
        // A width of 0 falls back to 300, but the width is used only when matchParentWidth is
        // false. Height has no fallback, so with matchParentHeight false a slot height of 0 is
        // passed on as 0.
        if (unionAdSlot.getExpressViewWidth() == 0) {
            expressViewWidth = 300;
        }

        AdReporter.reportRequest(unionAdSlot, "");

        // With both flags at their default of true, the size is FULL_WIDTH by AUTO_HEIGHT and the
        // slot's dimensions are ignored. With both flags false, a slot of 0 by 250 gives
        // ADSize(300, 250), and a slot of 320 by 0 gives ADSize(320, 0).
        ADSize adSize = new ADSize(matchParentWidth ? ADSize.FULL_WIDTH : (int) expressViewWidth,
                matchParentHeight ? ADSize.AUTO_HEIGHT : (int) unionAdSlot.getExpressViewHeight());

        NativeExpressAD nativeExpressAd = new NativeExpressAD(UnionActivityUtils.getInstance().getCurrentActivity(), adSize, //广告展示样式
                unionAdSlot.getUnitId(),//代码位id
                new NativeExpressAD.NativeExpressADListener() {
                    // ad and adInfo belong to this listener, so they live as long as this one
                    // load. After onADLoaded they refer to the last item in the list, and
                    // onRenderSuccess later replaces adInfo. The close, click and exposure
                    // callbacks all use these fields.
                    private UnionFeedAd ad;
                    private AdInfo adInfo;
                    // Makes sure the valid-click report and the static map insert happen once per
                    // listener, which means once per load, however many times the user clicks.
                    private boolean backCached = false;

                    @Override
                    public void onADLoaded(List<NativeExpressADView> adList) {
                        // An empty result is handled like a failure. The callback's next source is
                        // tried if one is left; otherwise the listener gets -1. The 60008 report
                        // is sent either way.
                        if (null == adList || adList.size() == 0) {
                            if (null != callback && !callback.isExhausted()) {
                                callback.loadNext("");
                            } else if (null != feedAdListener) {
                                feedAdListener.onError(-1, "");
                            }
                            AdReporter.reportError(unionAdSlot.getSlotId(), "", 60008, "");
                            BLogger.e("", "");
                            return;
                        }
                        BLogger.d("","" + adList.size());
                        List<UnionFeedAd> temp = new ArrayList<>();
                        for (int i = 0; i < adList.size(); i++) {
                            // Each pass overwrites the listener's adInfo and ad fields. With
                            // loadAD(1) below, the one requested item is what they end up holding.
                            adInfo = AdInfo.create(unionAdSlot.getSlotId(), unionAdSlot.getUnitId(), adList.get(i));
                            adInfo.setRequestTag(requestTag);
                            adInfo.setAppInfo(unionAdSlot.getAppInfo());
                            adInfo.setWebInfo(unionAdSlot.getWebInfo());
                            adInfo.setTemplate(unionAdSlot.getTemplate());
                            adInfo.setExpressViewWidth(unionAdSlot.getExpressViewWidth());
                            adInfo.setExpressViewHeight(unionAdSlot.getExpressViewHeight());
                            // The template path also copies cpm, wf switch, wf sort and valid time
                            // from the slot, which the native path does not.
                            adInfo.setCpm(unionAdSlot.getCpm());
                            adInfo.setWfSwitch(unionAdSlot.getWf_switch());
                            adInfo.setWfSort(unionAdSlot.getWf_sort());
                            adInfo.setValidTime(unionAdSlot.getValid_time());
                            ad = new FeedAdWrapper(adList.get(i), adInfo);
                            if (null != feedAdListener) {
                                temp.add(ad);
                            }
                            AdReporter.reportLoaded(adInfo);
                            BLogger.d("", "" + ad.toString());
                        }
                        if (null != feedAdListener) {
                            feedAdListener.onLoad(temp);
                        }
                    }

                    @Override
                    public void onRenderFail(NativeExpressADView adView) {

                    }

                    @Override
                    public void onRenderSuccess(NativeExpressADView adView) {
                        BLogger.d("", "");
                        // 渲染成功后按渲染出的视图重新生成广告信息
                        adInfo = AdInfo.create(unionAdSlot.getSlotId(), unionAdSlot.getUnitId(), adView);
                        // This fresh object replaces the field that the click and exposure reports
                        // read. The FeedAdWrapper in ad still holds the AdInfo built in
                        // onADLoaded, so the two can drift apart if either one is changed later.
                        adInfo.setRequestTag(requestTag);
                        adInfo.setAppInfo(unionAdSlot.getAppInfo());
                        adInfo.setWebInfo(unionAdSlot.getWebInfo());
                        adInfo.setTemplate(unionAdSlot.getTemplate());
                        adInfo.setExpressViewWidth(unionAdSlot.getExpressViewWidth());
                        adInfo.setExpressViewHeight(unionAdSlot.getExpressViewHeight());
                        adInfo.setCpm(unionAdSlot.getCpm());
                        adInfo.setWfSwitch(unionAdSlot.getWf_switch());
                        adInfo.setWfSort(unionAdSlot.getWf_sort());
                        adInfo.setValidTime(unionAdSlot.getValid_time());
                    }

                    @Override
                    public void onADClosed(NativeExpressADView adView) {
                        BLogger.d("", "");
                        // Closing the template view is passed to the wrapper's dislike callback as
                        // selection 1 with the boolean true, but only if the caller has set a
                        // dislike callback.
                        if (null != ad && null != ad.getDislikeCallback()) {
                            ad.getDislikeCallback().onSelected(1, "", true);
                        }
                    }

                    @Override
                    public void onADLeftApplication(NativeExpressADView adView) {

                    }

                    @Override
                    public void onADOpenOverlay(NativeExpressADView adView) {

                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        BLogger.d("", "" + adError.getErrorMsg() + "" + adError.getErrorCode());
                        if (null != callback && !callback.isExhausted()) {
                            callback.loadNext("");
                        } else if (null != feedAdListener) {
                            feedAdListener.onError(adError.getErrorCode(), adError.getErrorMsg());
                        }
                        AdReporter.reportError(unionAdSlot, "", 60007, adError.getErrorCode() + "" + adError.getErrorMsg());
                        BLogger.e("", "" + adError.getErrorCode() + "" + adError.getErrorMsg());
                    }

                    @Override
                    public void onADClicked(NativeExpressADView adView) {
                        BLogger.d("", "");
                        // The caller's interaction listener hears the click first. Then every
                        // click is reported, and only the first deliverable click also reports a
                        // valid click and stores the AdInfo in the static map under its cache key.
                        if (null != ad && null != ad.getInteractionListener()) {
                            ad.getInteractionListener().onAdClick(adView);
                        }
                        AdReporter.reportClick(adInfo);
                        if (null != adInfo && adInfo.isDeliverable() && !backCached) {
                            // 一个物料只上报一次
                            AdReporter.reportValidClick(adInfo);
                            GdtAdLoader.cacheAdInfo(adInfo.getCacheKey(), adInfo);
                            backCached = true;
                        }
                    }

                    @Override
                    public void onADExposure(NativeExpressADView adView) {
                        BLogger.d("", "");
                        if (null != ad && null != ad.getInteractionListener()) {
                            ad.getInteractionListener().onAdShow(adView);
                        }
                        if (null != adInfo) {
                            // The report tag is set just before the cache-ready and exposure
                            // reports, so both carry it.
                            adInfo.setReportTag("");
                        }
                        // Cache ready is reported at exposure, not at load, and only when
                        // isFromCache is false.
                        if (!isFromCache) {
                            AdReporter.reportCacheReady(adInfo);
                        }
                        AdReporter.reportExpose(adInfo);

                        // The slot is passed to preloadFeedWf on every exposure, not only the
                        // first one.
                        AdCacheManager.getInstance().preloadFeedWf(unionAdSlot);

                    }

                    @Override
                    public void onADCloseOverlay(NativeExpressADView adView) {

                    }
                });
        // Template feed video autoplays muted and only on Wi-Fi. The play policy on the next line
        // comes from getNetworkType(0, ...): 1 on connected Wi-Fi, 2 otherwise, and 0 if the
        // lookup throws.
        nativeExpressAd.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI)
                .setAutoPlayMuted(true).build());
        nativeExpressAd.setVideoPlayPolicy(getNetworkType(0, UnionActivityUtils.getInstance().getCurrentActivity()));
        // Requests exactly one ad, whatever the slot's ad count is.
        nativeExpressAd.loadAD(1);

    }

    /**
     * Loads a full-screen interstitial through UnifiedInterstitialAD and passes a
     * FullScreenAdWrapper to the listener. When isFromCache is true, error reports go to
     * AdDeferredReporter and the cache-ready report is skipped. At close, whether the reward is
     * earned is worked out from the seconds counted while the ad was open.
     */
    public static void loadFullScreenVideoAd(UnionAdSlot unionAdSlot, UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenVideoAdListener, AdLoadCallback callback, String requestTag, boolean isFromCache) {
        if (unionAdSlot == null) {
            if (fullScreenVideoAdListener != null) {
                fullScreenVideoAdListener.onError(60001, "");
            }
            // The isFromCache split applies even to the null-slot error, so a load made from cache
            // reports through AdDeferredReporter.
            if (isFromCache) {
                AdDeferredReporter.reportError(null != unionAdSlot ? unionAdSlot.getSlotId() : 0L, "", 60001, "");
            } else {
                AdReporter.reportError(null != unionAdSlot ? unionAdSlot.getSlotId() : 0L, "", 60001, "");
            }
            BLogger.e("", "", true);
            return;
        }

        AdReporter.reportRequest(unionAdSlot, "");

        // The wrapper is created empty so the listener can capture it. setUnifiedAd below stores
        // the SDK object before loadFullScreenAD runs, and that order is what lets onADReceive
        // read the ad back through wrapper.getUnifiedAd().
        FullScreenAdWrapper wrapper = new FullScreenAdWrapper(null, "");
        // fullscreen video
        UnifiedInterstitialAD ad = new UnifiedInterstitialAD(UnionActivityUtils.getInstance().getCurrentActivity(), unionAdSlot.getUnitId(), new UnifiedInterstitialADListener() {
            // Ticks once per second while the ad is open. Cancelled and cleared at close.
            private CountDownTimer timer;

            // Seconds counted by the timer since the ad opened. onADClosed compares it with the
            // video length to decide the reward, then resets it to 0.
            private long times;

            // Per-listener flag that limits the valid-click report and map insert to the first
            // deliverable click.
            private boolean clicked;

            @Override
            public void onADReceive() {
                // getUnifiedAd() returns the object that fired this callback, because it was
                // stored on the wrapper before loading began. The last argument is true here;
                // loadInteractionAd passes false.
                AdInfo adInfo = AdInfo.create(unionAdSlot.getSlotId(), unionAdSlot.getUnitId(), wrapper.getUnifiedAd(), true);
                adInfo.setRequestTag(requestTag);
                adInfo.setAppInfo(unionAdSlot.getAppInfo());
                adInfo.setWebInfo(unionAdSlot.getWebInfo());
                adInfo.setCpm(unionAdSlot.getCpm());
                adInfo.setValidTime(unionAdSlot.getValid_time());
                adInfo.setWfSwitch(unionAdSlot.getWf_switch());
                adInfo.setWfSort(unionAdSlot.getWf_sort());
                adInfo.setAdType("");
                // Fetch duration runs from the slot's start fetch time to now. It goes out with
                // the loaded report and is then reset to 0, so any later report made with this
                // object carries 0. For example, a fetch started at 1000 ms and received at 1850
                // ms reports 850.
                adInfo.setFetchDuration(System.currentTimeMillis() - unionAdSlot.getStartFetchTime());
                adInfo.setReqCount(unionAdSlot.getReq_count());
                adInfo.setRetryCount(unionAdSlot.getRty_cn());
                adInfo.setForceFlag(unionAdSlot.isIs_force());
                wrapper.setAdInfo(adInfo);
                AdReporter.reportLoaded(adInfo);
                adInfo.setFetchDuration(0);
                if (!isFromCache) {
                    AdReporter.reportCacheReady(adInfo);
                }
                // The listener gets the wrapper before awaitCacheReady is called, and
                // awaitCacheReady is called whether or not the load came from cache.
                if (null != fullScreenVideoAdListener) {
                    fullScreenVideoAdListener.onLoad(wrapper);
                }
                BLogger.d("", "", !isFromCache);
                if (null != callback) {
                    callback.awaitCacheReady();
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADExposure() {
                // Reads the AdInfo set on the wrapper in onADReceive; it is null if exposure fires
                // before a receive.
                AdReporter.reportExpose(wrapper.getAdInfo());
            }

            @Override
            public void onADClicked() {
                // The caller's listener hears the click as a video bar click. After that the usual
                // report runs, plus the one-time valid click and map insert guarded by clicked.
                if (null != wrapper.getAdInteractionListener()) {
                    wrapper.getAdInteractionListener().onAdVideoBarClick();
                }
                AdReporter.reportClick(wrapper.getAdInfo());
                if (null != wrapper.getAdInfo() && wrapper.getAdInfo().isDeliverable() && !clicked) {
                    // 一个物料只上报一次
                    AdReporter.reportValidClick(wrapper.getAdInfo());
                    GdtAdLoader.cacheAdInfo(wrapper.getAdInfo().getCacheKey(), wrapper.getAdInfo());
                    clicked = true;
                }
            }

            @Override
            public void onADOpened() {
                //广告被打开
                GdtAdLoader.lastShowTime = System.currentTimeMillis();
                // lastShowTime is static, so the close-duration report measures from the most
                // recent open of any ad format, not just this one.
                if (null != wrapper.getAdInteractionListener()) {
                    wrapper.getAdInteractionListener().onAdShow();
                }
                // A timer left from an earlier open is cancelled so that only one timer adds to
                // times. times is not reset here, so a second open before a close keeps adding to
                // the earlier count.
                if (null != timer) {
                    timer.cancel();
                }
                // 按秒累计播放时长
                timer = new CountDownTimer(Integer.MAX_VALUE, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // One increment per tick, so times counts whole seconds since the timer
                        // started. The Integer.MAX_VALUE total is about 24.8 days, so onFinish is
                        // not reached in normal use.
                        times++;
                        BLogger.d("", "" + times);
                    }

                    @Override
                    public void onFinish() {

                    }
                };
                timer.start();
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                try {
                    // onVideoComplete is sent on every close, before the reward decision, whether
                    // or not playback actually finished.
                    if (null != wrapper.getAdInteractionListener()) {
                        // 播放时长达到视频时长（未知时为30秒）才算完成激励
                        wrapper.getAdInteractionListener().onVideoComplete();
                        boolean rewordVerify = true;
                        if (null != wrapper.getAdInfo()) {
                            // The threshold is the video duration in seconds, or 30 when the
                            // duration is 0 or less. For example, a 15000 ms video needs times of
                            // at least 15.0: 14 gives false, 15 gives true. With no AdInfo,
                            // rewordVerify stays true.
                            boolean completed = times >= (wrapper.getAdInfo().getVideoDuration() > 0 ? wrapper.getAdInfo().getVideoDuration() / 1000d : 30d);
                            rewordVerify = completed;
                        }
                        BLogger.d("", "" + rewordVerify);
                        wrapper.getAdInteractionListener().onRewardVerify(rewordVerify, 0, "");
                        wrapper.getAdInteractionListener().onAdClose();
                    }
                    // The timer is stopped and the counter cleared only after the reward decision,
                    // so the next open of this listener starts counting from 0.
                    if (null != timer) {
                        timer.cancel();
                        timer = null;
                        times = 0;
                    }
                    // Video complete, close duration and close are reported on every close,
                    // whether or not the reward was earned.
                    AdReporter.reportVideoComplete(wrapper.getAdInfo());
                    AdReporter.reportCloseDuration(wrapper.getAdInfo(), System.currentTimeMillis() - lastShowTime);
                    AdReporter.reportClose(wrapper.getAdInfo());

                    List<Long> ids = new ArrayList<>();
                    // The entry to release is keyed by the bidding id when this AdInfo's slot is
                    // the bidding slot from getAdxManager() and its bidding id is positive;
                    // otherwise by the slot id. For example, with bidding slot 12, AdInfo slot 12
                    // and bidding id 345, id 345 is released; with AdInfo slot 13, id 13 is
                    // released.
                    long id = AdTool.getAdTool().getAdxManager().getBiddingSlotId() == wrapper.getAdInfo().getSlotId() && wrapper.getAdInfo().getBiddingId() > 0 ? wrapper.getAdInfo().getBiddingId() : wrapper.getAdInfo().getSlotId();
                    ids.add(id);
                    AdCacheManager.getInstance().releaseCache(0, ids);
                } catch (Exception e) {

                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // Any exception from the reports or listeners is swallowed and does not reach the
                // SDK. The steps after the throwing call are skipped.
                try {
                    BLogger.e("", "" + adError.getErrorCode() + "" + adError.getErrorMsg() + "" + isFromCache, !isFromCache);
                    if (isFromCache) {
                        AdDeferredReporter.reportError(unionAdSlot, "", 60007, adError.getErrorCode() + "" + adError.getErrorMsg());
                    } else {
                        AdReporter.reportError(unionAdSlot, "", 60007, adError.getErrorCode() + "" + adError.getErrorMsg());
                    }
                    // Same fallback rule as the other loaders: the callback's next source while
                    // one is left, otherwise the listener gets the SDK code and message.
                    if (null != callback && !callback.isExhausted()) {
                        callback.loadNext("");
                    } else if (null != fullScreenVideoAdListener) {
                        fullScreenVideoAdListener.onError(adError.getErrorCode(), adError.getErrorMsg());
                    }
                } catch (Exception e) {

                }
            }
        });
        wrapper.setUnifiedAd(ad);
        // Interstitial video plays with sound. loadFullScreenAD starts the request only after the
        // wrapper already holds the ad.
        ad.setVideoOption(new VideoOption.Builder().setAutoPlayMuted(false).build());
        ad.loadFullScreenAD();
    }

    /**
     * 加载插屏广告
     */
    public static void loadInteractionAd(UnionAdSlot unionAdSlot, UnionInteractionAd.UnionInteractionAdListener interactionAdListener, AdLoadCallback callback, String requestTag, boolean isFromCache) {
        // Loads an interstitial for popup or full-screen display. Reporting splits on isFromCache
        // the same way as in loadFullScreenVideoAd. Close does not release any cache entry; it
        // asks for the next interaction ad to be preloaded instead.
        if (unionAdSlot == null) {
            if (interactionAdListener != null) {
                interactionAdListener.onError(60001, "");
            }
            if (isFromCache) {
                AdDeferredReporter.reportError(null != unionAdSlot ? unionAdSlot.getSlotId() : 0L, "", 60001, "");
            } else {
                AdReporter.reportError(null != unionAdSlot ? unionAdSlot.getSlotId() : 0L, "", 60001, "");
            }
            BLogger.e("", "");
            return;
        }

        AdReporter.reportRequest(unionAdSlot, "");

        // Created empty for the listener to capture. setUnifiedInterstitialAD stores the SDK
        // object before loadAD, so onADReceive can build its AdInfo from it.
        InteractionAdWrapper interactionAd = new InteractionAdWrapper(null, "");
        // interstitial ad
        UnifiedInterstitialAD unifiedInterstitialAD = new UnifiedInterstitialAD(UnionActivityUtils.getInstance().getCurrentActivity(), unionAdSlot.getUnitId(), new UnifiedInterstitialADListener() {
            // Limits the valid-click report and map insert to the first deliverable click of this
            // load.
            private boolean clicked;
            boolean rewarded = false;

            @Override
            public void onADReceive() {
                // Passes false where the full-screen loader passes true. Screen type, template and
                // express size are copied from the slot as well, unlike the full-screen loader.
                AdInfo adInfo = AdInfo.create(unionAdSlot.getSlotId(), unionAdSlot.getUnitId(), interactionAd.getUnifiedInterstitialAD(), false);
                adInfo.setRequestTag(requestTag);
                adInfo.setAppInfo(unionAdSlot.getAppInfo());
                adInfo.setWebInfo(unionAdSlot.getWebInfo());
                adInfo.setScreenType(unionAdSlot.getScreenType());
                adInfo.setTemplate(unionAdSlot.getTemplate());
                adInfo.setExpressViewWidth(unionAdSlot.getExpressViewWidth());
                adInfo.setExpressViewHeight(unionAdSlot.getExpressViewHeight());
                adInfo.setCpm(unionAdSlot.getCpm());
                adInfo.setWfSwitch(unionAdSlot.getWf_switch());
                adInfo.setWfSort(unionAdSlot.getWf_sort());
                adInfo.setValidTime(unionAdSlot.getValid_time());
                interactionAd.setAdInfo(adInfo);
                AdReporter.reportLoaded(adInfo);
                if (!isFromCache) {
                    AdReporter.reportCacheReady(adInfo);
                }
                // Delivered as a one-element list; the full-screen and reward loaders pass the
                // wrapper itself.
                if (null != interactionAdListener) {
                    List<UnionInteractionAd> temp = new ArrayList<>();
                    temp.add(interactionAd);
                    interactionAdListener.onLoad(temp);
                }
                BLogger.d("", "");
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADExposure() {
                // 广告曝光
                AdReporter.reportExpose(interactionAd.getAdInfo());
            }

            @Override
            public void onADClicked() {
                // 广告点击
                if (null != interactionAd.getInteractionListener()) {
                    // The click is passed on with a null view, then reported. Only the first
                    // deliverable click also stores the AdInfo in the static map.
                    interactionAd.getInteractionListener().onAdClick(null);
                }
                AdReporter.reportClick(interactionAd.getAdInfo());
                if (null != interactionAd.getAdInfo() && interactionAd.getAdInfo().isDeliverable() && !clicked) {
                    // 一个物料只上报一次
                    AdReporter.reportValidClick(interactionAd.getAdInfo());
                    GdtAdLoader.cacheAdInfo(interactionAd.getAdInfo().getCacheKey(), interactionAd.getAdInfo());
                    clicked = true;
                }
            }

            @Override
            public void onADOpened() {
                // Records the open time in the shared static field that every close handler
                // subtracts from.
                GdtAdLoader.lastShowTime = System.currentTimeMillis();
                // 广告打开
                if (null != interactionAd.getInteractionListener()) {
                    interactionAd.getInteractionListener().onAdShow(null);
                }
            }

            @Override
            public void onADLeftApplication() {
                // 广告离开应用
            }

            @Override
            public void onADClosed() {
                try {
                    // 广告关闭
                    if (null != interactionAd.getInteractionListener()) {
                        // The listener is closed first, then the duration since the latest show
                        // and the close are reported. If the listener throws, the reports and the
                        // preload are skipped.
                        interactionAd.getInteractionListener().onAdClose();
                    }

                    AdReporter.reportCloseDuration(interactionAd.getAdInfo(), System.currentTimeMillis() - lastShowTime);
                    AdReporter.reportClose(interactionAd.getAdInfo());

                    // Every close passes the slot to preloadInteractionAdWf. This is the only
                    // format whose close starts a preload rather than a cache release.
                    AdCacheManager.getInstance().preloadInteractionAdWf(unionAdSlot);
                } catch (Exception e) {

                }
            }

            @Override
            public void onNoAD(AdError adError) {
                try {
                    // The whole failure path runs inside the try, so an exception from logging,
                    // reporting or the listener is swallowed.
                    BLogger.e("", "" + adError.getErrorCode() + "" + adError.getErrorMsg() + "" + isFromCache + "" + unionAdSlot.getUnitId());
                    if (isFromCache) {
                        AdDeferredReporter.reportError(unionAdSlot, "", 60007, adError.getErrorCode() + "" + adError.getErrorMsg());
                    } else {
                        AdReporter.reportError(unionAdSlot, "", 60007, adError.getErrorCode() + "" + adError.getErrorMsg());
                    }
                    if (null != callback && !callback.isExhausted()) {
                        callback.loadNext("");
                    } else if (null != interactionAdListener) {
                        interactionAdListener.onError(adError.getErrorCode(), adError.getErrorMsg());
                    }
                } catch (Exception e) {

                }
            }
        });
        interactionAd.setUnifiedInterstitialAD(unifiedInterstitialAD);
        // The interstitial video plays unmuted; loadAD starts the request after the wrapper
        // already holds the ad.
        unifiedInterstitialAD.setVideoOption(new VideoOption.Builder().setAutoPlayMuted(false).build());
        unifiedInterstitialAD.loadAD();
    }

    /**
     * Wall-clock time in milliseconds of the most recent open or show, across all formats. Close
     * handlers subtract it from the current time: shown at 10000 and closed at 25000 gives 15000.
     * Overlapping ads share this one value, and a close with no earlier show in the process
     * measures from 0.
     */
    private static long lastShowTime;

    /**
     * 加载激励视频
     */
    public static void loadRewardVideoAd(UnionAdSlot unionAdSlot, UnionRewardVideoAd.UnionRewardVideoAdListener rewardVideoAdListener, AdLoadCallback callback, String requestTag, boolean isFromCache) {
        // Loads a reward video through RewardVideoAD. The reward is granted only when the SDK
        // calls onReward; it is not worked out from play time as in loadFullScreenVideoAd. Close
        // releases the ad's cache entry.
        if (unionAdSlot == null) {
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onError(60001, "");
            }
            if (isFromCache) {
                AdDeferredReporter.reportError(null != unionAdSlot ? unionAdSlot.getSlotId() : 0L, "", 60001, "");
            } else {
                AdReporter.reportError(null != unionAdSlot ? unionAdSlot.getSlotId() : 0L, "", 60001, "");
            }
            BLogger.e("", "", true);
            return;
        }

        AdReporter.reportRequest(unionAdSlot, "");

        BLogger.d("", "" + unionAdSlot.getUnitId(), !isFromCache);

        // Created empty so the listener can capture it; setRewardAd below stores the SDK object
        // before loadAD.
        RewardAdWrapper wrapper = new RewardAdWrapper(null, "");

        // gdt reward video ad
        RewardVideoAD rewardVideoAD = new RewardVideoAD(UnionActivityUtils.getInstance().getCurrentActivity(), unionAdSlot.getUnitId(), new RewardVideoADListener() {
            private boolean clicked;

            @Override
            public void onADLoad() {
                AdInfo adInfo = AdInfo.create(unionAdSlot.getSlotId(), unionAdSlot.getUnitId(), wrapper.getRewardAd());
                adInfo.setRequestTag(requestTag);
                adInfo.setAppInfo(unionAdSlot.getAppInfo());
                adInfo.setWebInfo(unionAdSlot.getWebInfo());
                adInfo.setCpm(unionAdSlot.getCpm());
                adInfo.setWfSwitch(unionAdSlot.getWf_switch());
                adInfo.setWfSort(unionAdSlot.getWf_sort());
                adInfo.setValidTime(unionAdSlot.getValid_time());
                // 请求耗时
                adInfo.setFetchDuration(System.currentTimeMillis() - unionAdSlot.getStartFetchTime());
                adInfo.setReqCount(unionAdSlot.getReq_count());
                adInfo.setRetryCount(unionAdSlot.getRty_cn());
                adInfo.setForceFlag(unionAdSlot.isIs_force());
                // The AdInfo is stored on the wrapper before the loaded report and before onLoad,
                // so the listener can read it from the wrapper right away.
                wrapper.setAdInfo(adInfo);
                AdReporter.reportLoaded(adInfo);
                // Same report-then-reset of the fetch duration as the full-screen loader.
                adInfo.setFetchDuration(0);
                if (!isFromCache) {
                    AdReporter.reportCacheReady(adInfo);
                }
                if (null != rewardVideoAdListener) {
                    rewardVideoAdListener.onLoad(wrapper);
                }
                BLogger.d("", "", !isFromCache);
                // awaitCacheReady runs after the listener has the wrapper, whether or not the load
                // came from cache.
                if (null != callback) {
                    callback.awaitCacheReady();
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {
                // Sets the shared show time that onADClose later subtracts from.
                GdtAdLoader.lastShowTime = System.currentTimeMillis();
                if (null != wrapper.getAdInteractionListener()) {
                    wrapper.getAdInteractionListener().onAdShow();
                }
            }

            @Override
            public void onADExpose() {
                // 上报广告展示
                if (null != wrapper.getAdInfo()) {
                    // Copies the wrapper's cache time into the AdInfo just before the exposure
                    // report, so that report carries it.
                    wrapper.getAdInfo().setCacheTime(wrapper.getCacheTime());
                }
                AdReporter.reportExpose(wrapper.getAdInfo());
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // 上报用户激励
                if (null != wrapper.getAdInteractionListener()) {
                    // Every onReward call grants the reward as verified, with amount 0. The reward
                    // report is sent even when no interaction listener is attached.
                    wrapper.getAdInteractionListener().onRewardVerify(true, 0, "");
                }
                AdReporter.reportReward(wrapper.getAdInfo());
            }

            @Override
            public void onADClick() {
                // Passed on as a video bar click and reported. Only the first deliverable click of
                // this load reports a valid click and stores the AdInfo in the static map.
                if (null != wrapper.getAdInteractionListener()) {
                    wrapper.getAdInteractionListener().onAdVideoBarClick();
                }
                AdReporter.reportClick(wrapper.getAdInfo());
                if (null != wrapper.getAdInfo() && wrapper.getAdInfo().isDeliverable() && !clicked) {
                    // 一个物料只上报一次
                    AdReporter.reportValidClick(wrapper.getAdInfo());
                    GdtAdLoader.cacheAdInfo(wrapper.getAdInfo().getCacheKey(), wrapper.getAdInfo());
                    clicked = true;
                }
            }

            @Override
            public void onVideoComplete() {
                //视频播放完成回调
                if (null != wrapper.getAdInteractionListener()) {
                    // Passed to the listener and reported each time the SDK signals completion.
                    wrapper.getAdInteractionListener().onVideoComplete();
                }
                AdReporter.reportVideoComplete(wrapper.getAdInfo());
            }

            @Override
            public void onADClose() {
                //视频关闭
                try {
                    // The listener hears the close first. Then the close and the duration since
                    // the latest show are reported, and the cache entry is released. An exception
                    // anywhere in this block is swallowed, and the steps after it are skipped.
                    if (null != wrapper.getAdInteractionListener()) {
                        wrapper.getAdInteractionListener().onAdClose();
                    }
                    AdReporter.reportClose(wrapper.getAdInfo());
                    AdReporter.reportCloseDuration(wrapper.getAdInfo(), System.currentTimeMillis() - lastShowTime);

                    BLogger.d("", "" + unionAdSlot.getSlotId());

                    // 释放广告缓存
                    List<Long> ids = new ArrayList<>();
                    // Same id choice as the full-screen close: the bidding id for the bidding slot
                    // when that id is positive, otherwise the slot id.
                    long id = AdTool.getAdTool().getAdxManager().getBiddingSlotId() == wrapper.getAdInfo().getSlotId() && wrapper.getAdInfo().getBiddingId() > 0 ? wrapper.getAdInfo().getBiddingId() : wrapper.getAdInfo().getSlotId();
                    ids.add(id);
                    AdCacheManager.getInstance().releaseCache(0, ids);

                } catch (Exception e) {

                }
            }

            @Override
            public void onError(AdError adError) {
                //错误回调
                BLogger.e("", "" + adError.getErrorCode() + "" + adError.getErrorMsg() + "" + unionAdSlot.getUnitId(), !isFromCache);
                // Deferred reporting for loads made from cache; then the usual fallback to the
                // callback's next source, or to the listener once no source is left.
                if (isFromCache) {
                    AdDeferredReporter.reportError(unionAdSlot, "", 60007, adError.getErrorCode() + "" + adError.getErrorMsg());
                } else {
                    AdReporter.reportError(unionAdSlot, "", 60007, adError.getErrorCode() + "" + adError.getErrorMsg());
                }
                if (null != callback && !callback.isExhausted()) {
                    callback.loadNext("");
                } else if (null != rewardVideoAdListener) {
                    rewardVideoAdListener.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
            }
        });
        // Must come before loadAD, because onADLoad reads the SDK object back from the wrapper.
        wrapper.setRewardAd(rewardVideoAD);
        rewardVideoAD.loadAD();
    }

    /**
     * 加载开屏广告
     */
    public static void loadSplashAd(UnionAdSlot unionAdSlot, UnionSplashAd.UnionSplashAdListener splashAdListener, long fetchDelay, int adTimeoutStrategy) {
        // Splash loading takes no AdLoadCallback, so a failure never moves on to another source.
        // The listener hears an error only when SplashAdWrapper.canNotify(adTimeoutStrategy)
        // allows it. fetchDelay is narrowed to int when it is passed to the SDK.
        if (unionAdSlot == null) {
            if (splashAdListener != null) {
                splashAdListener.onError(60001, "");
            }
            AdReporter.reportError(null == unionAdSlot ? 0 : unionAdSlot.getSlotId(), "", 60001, "");
            BLogger.e("", "", true);
            return;
        }

        AdReporter.reportRequest(unionAdSlot, "");
        // Created empty for the listener to capture; setSplashAd below stores the SDK object
        // before fetchAdOnly, so onADLoaded can read it back.
        SplashAdWrapper splashAd = new SplashAdWrapper(null, "");

        // gdt splash ad
        SplashAD splashAD = new SplashAD(UnionActivityUtils.getInstance().getCurrentActivity(), unionAdSlot.getUnitId(), new SplashADZoomOutListener() {
            // Recorded when the listener is created, just before the SDK object, so the load time
            // reported on success or on failure covers the whole fetch.
            private long fetchStartTime = System.currentTimeMillis();

            private boolean clicked;

            @Override
            public void onADClicked() {
                //开屏广告点击回调
                if (null != splashAd.getInteractionListener()) {
                    // Passed on with a null view and reported. Only the first deliverable click of
                    // this load reports a valid click and stores the AdInfo in the static map.
                    splashAd.getInteractionListener().onAdClick(null);
                }
                AdReporter.reportClick(splashAd.getAdInfo());
                if (null != splashAd.getAdInfo() && splashAd.getAdInfo().isDeliverable() && !clicked) {
                    // 一个物料只上报一次
                    AdReporter.reportValidClick(splashAd.getAdInfo());
                    GdtAdLoader.cacheAdInfo(splashAd.getAdInfo().getCacheKey(), splashAd.getAdInfo());
                    clicked = true;
                }
            }

            @Override
            public void onADDismissed() {
                //开屏广告关闭回调
                AdReporter.reportSkip(splashAd.getAdInfo());
                // Every dismissal is reported as a skip and passed to the listener as onAdSkip. No
                // separate close event is sent for splash ads.
                if (null != splashAd.getInteractionListener()) {
                    splashAd.getInteractionListener().onAdSkip();
                }
            }

            @Override
            public void onADExposure() {
                //开屏广告展示回调
                AdReporter.reportExpose(splashAd.getAdInfo());
            }

            @Override
            public void onADLoaded(long l) {
                //开屏广告素材加载成功回调
                AdReporter.reportSplashLoadTime(fetchStartTime);

                // Unlike the other loaders, no request tag is set here. The unit id is set again
                // explicitly after create.
                AdInfo adInfo = AdInfo.create(unionAdSlot.getSlotId(), unionAdSlot.getUnitId(), splashAd.getSplashAD());
                adInfo.setCpm(unionAdSlot.getCpm());
                adInfo.setWfSort(unionAdSlot.getWf_sort());
                adInfo.setWfSwitch(unionAdSlot.getWf_switch());
                adInfo.setAppInfo(unionAdSlot.getAppInfo());
                adInfo.setWebInfo(unionAdSlot.getWebInfo());
                adInfo.setUnitId(unionAdSlot.getUnitId());
                splashAd.setAdInfo(adInfo);
                AdReporter.reportLoaded(adInfo);
                // The listener is told only when getShowMode(1) returns something other than 1.
                // When it returns 1, or when there is no listener, the ad is reported as held and
                // the listener is not called. For example, a show mode of 2 with a listener calls
                // onLoad.
                if (null != splashAdListener && SplashAdWrapper.getShowMode(1) != 1) {
                    splashAdListener.onLoad(splashAd);
                    BLogger.d("", "" + adInfo.getDescription());
                } else {
                    AdReporter.reportSplashHeld(adInfo);
                    BLogger.d("", "" + (null != splashAd.getAdInfo() ? splashAd.getAdInfo().getDescription() : ""));
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                //开屏广告加载失败回调
                AdReporter.reportSplashLoadTime(fetchStartTime);
                AdReporter.reportError(unionAdSlot, "", 60007, adError.getErrorCode() + "" + adError.getErrorMsg());
                BLogger.e("", "" + adError.getErrorCode() + "" + adError.getErrorMsg(), true);
                // Load time and the 60007 error are always reported. Whether the listener's
                // onError runs depends on canNotify(adTimeoutStrategy).
                if (null != splashAdListener && SplashAdWrapper.canNotify(adTimeoutStrategy)) {
                    splashAdListener.onError(adError.getErrorCode(), "" + adError.getErrorMsg());
                }
            }

            @Override
            public void onZoomOut() {
                BLogger.d("", "");
                // Passed on only when a listener exists; nothing is reported.
                if (null != splashAdListener) {
                    splashAdListener.onZoomOut();
                }
            }

            @Override
            public void onADTick(long l) {

            }

            @Override
            public void onZoomOutPlayFinish() {

            }

            @Override
            public void onADPresent() {
                //广告展示回调
                if (null != splashAd.getInteractionListener()) {
                    splashAd.getInteractionListener().onAdShow(null);
                }
            }

            @Override
            public boolean isSupportZoomOut() {
                //是否支持ZoomOut由调用方决定
                BLogger.d("", "");
                // Without a listener, zoom-out is refused.
                if (null != splashAdListener) {
                    return splashAdListener.isSupportZoomOut();
                }
                return false;
            }
        }, (int) fetchDelay);
        // Stored before fetchAdOnly so that onADLoaded, which may fire afterwards, finds the
        // SplashAD on the wrapper.
        splashAd.setSplashAd(splashAD);
        // 只拉取广告数据，稍后再调用 showAd 展示
        splashAD.fetchAdOnly();
    }

    /**
     * 播放插屏广告
     */
    public static void showInterstitialAd(UnifiedInterstitialAD ad, Activity activity) {
        // Shows the ad full-screen in the given activity. A null ad is reported as an error with
        // no AdInfo and does not throw.
        if (null != ad) {
            ad.showFullScreenAD(activity);
        } else {
            AdReporter.reportError((AdInfo) null, "");
        }
    }

    /**
     * 根据广告信息播放插屏广告
     */
    public static void showInterstitialAdWithInfo(UnifiedInterstitialAD ad, AdInfo adInfo, Activity activity) {
        if (null != ad) {
            // Display type 1 uses show(), and any other value shows the popup form. adInfo must
            // not be null whenever ad is not null, because getDisplayType is called on it without
            // a check.
            if (adInfo.getDisplayType() == 1) {
                ad.show();
            } else {
                ad.showAsPopupWindow();
            }
        } else {
            AdReporter.reportError((AdInfo) null, "");
        }
    }

    /**
     * 根据广告信息播放模版插屏广告
     */
    public static void showExpressInterstitialAd(ExpressInterstitialAD ad, AdInfo adInfo, Activity activity) {
        if (null != ad) {
            // Display type 1 shows full screen, and any other value half screen. As in the method
            // above, adInfo must not be null whenever ad is not null. This choice is made at show
            // time and is separate from the screen type used at load.
            if (adInfo.getDisplayType() == 1) {
                ad.showFullScreenAD(activity);
            } else {
                ad.showHalfScreenAD(activity);
            }
        } else {
            AdReporter.reportError((AdInfo) null, "");
        }
    }

    /**
     * 展示激励视频
     */
    public static void showRewardVideoAd(RewardVideoAD rewardVideoAD) {
        if (null != rewardVideoAD) {
            Log.d("", "");
            // The result of checkValidity is reported first, and showAD is called whatever that
            // result is.
            AdReporter.reportValidity(rewardVideoAD.checkValidity());
            rewardVideoAD.showAD();
        } else {
            Log.e("", "");
            AdReporter.reportError((AdInfo) null, "");
        }
    }

    /**
     * 展示模板激励视频
     */
    public static void showExpressRewardVideoAd(ExpressRewardVideoAD expressRewardVideoAD) {
        if (null != expressRewardVideoAD) {
            Log.d("", "");
            AdReporter.reportValidity(expressRewardVideoAD.checkValidity());
            // Unlike showRewardVideoAd, this binds the show to the activity that
            // getCurrentActivity returns at show time.
            expressRewardVideoAD.showAD(UnionActivityUtils.getInstance().getCurrentActivity());
        } else {
            Log.e("", "");
            AdReporter.reportError((AdInfo) null, "");
        }
    }


    /**
     * Stores the AdInfo under its key and creates the map on first use. A null adInfo, or a null
     * or empty key, is ignored, and a repeated key overwrites the earlier entry. The listeners
     * call it on the first deliverable click of each load.
     */
    public static void cacheAdInfo(String key, AdInfo adInfo) {
        if (!TextUtils.isEmpty(key) && null != adInfo) {
            if (null == adInfoCache) {
                adInfoCache = new WeakHashMap<>();
            }
            BLogger.d("", "" + key);
            adInfoCache.put(key, adInfo);
        }
    }

    /**
     * 释放缓存 返回是否成功
     */
    public static boolean releaseCachedAdInfo(String key) {
        // Returns false without touching the map if it was never created or is empty. Otherwise it
        // removes the key and reports the release only if an entry was there, so a second release
        // of the same key returns false.
        if (null == adInfoCache || adInfoCache.size() == 0) {
            return false;
        }
        AdInfo adInfo = adInfoCache.remove(key);
        if (null != adInfo) {
            BLogger.d("", "" + key);
            AdReporter.reportRelease(adInfo);
            return true;
        }
        return false;
    }

    /**
     * 使用模版广告方案
     */
    public static void loadExpressFullScreenVideoAd(UnionAdSlot unionAdSlot, UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenVideoAdListener, AdLoadCallback callback, String requestTag, boolean isFromCache) {
        // Loads a template interstitial through ExpressInterstitialAD. The slot's screen type
        // picks full or half screen at load time. At close, the reward is granted if
        // onVideoComplete fired; there is no timer.
        if (unionAdSlot == null) {
            if (fullScreenVideoAdListener != null) {
                fullScreenVideoAdListener.onError(60001, "");
            }
            if (isFromCache) {
                AdDeferredReporter.reportError(null != unionAdSlot ? unionAdSlot.getSlotId() : 0L, "", 60001, "");
            } else {
                AdReporter.reportError(null != unionAdSlot ? unionAdSlot.getSlotId() : 0L, "", 60001, "");
            }
            BLogger.e("", "");
            return;
        }

        AdReporter.reportRequest(unionAdSlot, "");

        FullScreenAdWrapper wrapper = new FullScreenAdWrapper(null, "");
        // full screen express ad
        ExpressInterstitialAD ad = new ExpressInterstitialAD(UnionActivityUtils.getInstance().getCurrentActivity(), unionAdSlot.getUnitId(),
                new ExpressInterstitialAdListener() {
                    // Set only by onVideoComplete, and passed to onRewardVerify at close.
                    boolean rewarded = false;

                    // Limits the valid-click report and map insert to the first deliverable click
                    // of this load.
                    private boolean clicked;

                    @Override
                    public void onAdLoaded() {
                        // getExpressAd() returns the object that fired this callback, because
                        // setExpressAd runs before either load call.
                        AdInfo adInfo = AdInfo.create(unionAdSlot.getSlotId(), unionAdSlot.getUnitId(), wrapper.getExpressAd());
                        adInfo.setRequestTag(requestTag);
                        adInfo.setAppInfo(unionAdSlot.getAppInfo());
                        adInfo.setWebInfo(unionAdSlot.getWebInfo());
                        adInfo.setCpm(unionAdSlot.getCpm());
                        adInfo.setValidTime(unionAdSlot.getValid_time());
                        adInfo.setWfSwitch(unionAdSlot.getWf_switch());
                        adInfo.setWfSort(unionAdSlot.getWf_sort());
                        adInfo.setReqCount(unionAdSlot.getReq_count());
                        adInfo.setRetryCount(unionAdSlot.getRty_cn());
                        adInfo.setForceFlag(unionAdSlot.isIs_force());
                        adInfo.setScreenType(unionAdSlot.getScreenType());
                        wrapper.setAdInfo(adInfo);
                        AdReporter.reportLoaded(adInfo);
                        // Reset to 0 after the loaded report, as in the other full-screen and
                        // reward loaders.
                        adInfo.setFetchDuration(0);
                        if (!isFromCache) {
                            AdReporter.reportCacheReady(adInfo);
                        }
                        if (null != fullScreenVideoAdListener) {
                            fullScreenVideoAdListener.onLoad(wrapper);
                        }
                        BLogger.d("", "");
                        // awaitCacheReady runs after the listener has the wrapper.
                        if (null != callback) {
                            callback.awaitCacheReady();
                        }
                    }

                    @Override
                    public void onClick() {
                        // Passed on as a video bar click and reported. Only the first deliverable
                        // click stores the AdInfo in the static map.
                        if (null != wrapper.getAdInteractionListener()) {
                            wrapper.getAdInteractionListener().onAdVideoBarClick();
                        }
                        AdReporter.reportClick(wrapper.getAdInfo());
                        if (null != wrapper.getAdInfo() && wrapper.getAdInfo().isDeliverable() && !clicked) {
                            // 一个物料只上报一次
                            AdReporter.reportValidClick(wrapper.getAdInfo());
                            GdtAdLoader.cacheAdInfo(wrapper.getAdInfo().getCacheKey(), wrapper.getAdInfo());
                            clicked = true;
                        }
                    }

                    @Override
                    public void onError(AdError adError) {
                        try {
                            BLogger.e("", "" + adError.getErrorCode() + "" + adError.getErrorMsg() + "" + isFromCache);
                            if (isFromCache) {
                                AdDeferredReporter.reportError(unionAdSlot, "", 60007, adError.getErrorCode() + "" + adError.getErrorMsg());
                            } else {
                                AdReporter.reportError(unionAdSlot, "", 60007, adError.getErrorCode() + "" + adError.getErrorMsg());
                            }
                            // The callback's next source is used while one is left; otherwise the
                            // listener gets the SDK error. Exceptions are swallowed.
                            if (null != callback && !callback.isExhausted()) {
                                callback.loadNext("");
                            } else if (null != fullScreenVideoAdListener) {
                                fullScreenVideoAdListener.onError(adError.getErrorCode(), adError.getErrorMsg());
                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onVideoCached() {

                    }

                    @Override
                    public void onVideoComplete() {
                        // Marks the reward as earned for the close handler.
                        rewarded = true;
                        if (null != wrapper.getAdInteractionListener()) {
                            wrapper.getAdInteractionListener().onVideoComplete();
                        }
                        AdReporter.reportVideoComplete(wrapper.getAdInfo());
                    }

                    @Override
                    public void onExpose() {
                        AdReporter.reportExpose(wrapper.getAdInfo());
                    }

                    @Override
                    public void onClose() {
                        try {
                            if (null != wrapper.getAdInteractionListener()) {
                                // The listener gets the reward verdict before the close. This
                                // close does not release a cache entry, unlike the other
                                // full-screen and reward closes.
                                BLogger.d("", "" + rewarded);
                                wrapper.getAdInteractionListener().onRewardVerify(rewarded, 0, "");
                                wrapper.getAdInteractionListener().onAdClose();
                            }
                            AdReporter.reportCloseDuration(wrapper.getAdInfo(), System.currentTimeMillis() - lastShowTime);
                            AdReporter.reportClose(wrapper.getAdInfo());
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onShow() {
                        // Sets the shared show time that onClose subtracts from.
                        GdtAdLoader.lastShowTime = System.currentTimeMillis();
                        if (null != wrapper.getAdInteractionListener()) {
                            wrapper.getAdInteractionListener().onAdShow();
                        }
                    }
                });
        wrapper.setExpressAd(ad);
        // The template interstitial uses VideoOption2 with sound on.
        ad.setVideoOption(new VideoOption2.Builder().setAutoPlayMuted(false).build());
        // Screen type 1 loads the full-screen form, and any other value the half-screen form. For
        // example, a screen type of 2 calls loadHalfScreenAD.
        if (unionAdSlot.getScreenType() == 1) {
            ad.loadFullScreenAD();
        } else {
            ad.loadHalfScreenAD();
        }
    }

    /**
     * 使用模版广告方案
     */
    public static void loadExpressRewardVideoAd(UnionAdSlot unionAdSlot, UnionRewardVideoAd.UnionRewardVideoAdListener rewardVideoAdListener, AdLoadCallback callback, String requestTag, boolean isFromCache) {
        // Loads a template reward video through ExpressRewardVideoAD. The flow matches
        // loadRewardVideoAd: the reward comes from onReward, exposure copies the cache time, and
        // close releases the cache entry. Show it with showExpressRewardVideoAd.
        if (unionAdSlot == null) {
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onError(60001, "");
            }
            if (isFromCache) {
                AdDeferredReporter.reportError(null != unionAdSlot ? unionAdSlot.getSlotId() : 0L, "", 60001, "");
            } else {
                AdReporter.reportError(null != unionAdSlot ? unionAdSlot.getSlotId() : 0L, "", 60001, "");
            }
            BLogger.e("", "", true);
            return;
        }

        AdReporter.reportRequest(unionAdSlot, "");

        BLogger.d("", "" + unionAdSlot.getUnitId());

        // Created empty for the listener to capture; setExpressRewardAd below runs before loadAD,
        // so onAdLoaded can read the SDK object back.
        RewardAdWrapper wrapper = new RewardAdWrapper(null, "");
        // express reward video ad
        ExpressRewardVideoAD ad = new ExpressRewardVideoAD(UnionActivityUtils.getInstance().getCurrentActivity(), unionAdSlot.getUnitId(), new ExpressRewardVideoAdListener() {
            private boolean clicked;

            @Override
            public void onAdLoaded() {
                AdInfo adInfo = AdInfo.create(unionAdSlot.getSlotId(), unionAdSlot.getUnitId(), wrapper.getExpressRewardAd());
                adInfo.setRequestTag(requestTag);
                adInfo.setAppInfo(unionAdSlot.getAppInfo());
                adInfo.setWebInfo(unionAdSlot.getWebInfo());
                adInfo.setCpm(unionAdSlot.getCpm());
                adInfo.setWfSwitch(unionAdSlot.getWf_switch());
                adInfo.setWfSort(unionAdSlot.getWf_sort());
                adInfo.setValidTime(unionAdSlot.getValid_time());
                // 请求耗时
                adInfo.setFetchDuration(System.currentTimeMillis() - unionAdSlot.getStartFetchTime());
                adInfo.setReqCount(unionAdSlot.getReq_count());
                adInfo.setRetryCount(unionAdSlot.getRty_cn());
                adInfo.setForceFlag(unionAdSlot.isIs_force());
                wrapper.setAdInfo(adInfo);
                AdReporter.reportLoaded(adInfo);
                // Fetch duration goes out with the loaded report and is then reset to 0 for later
                // reports.
                adInfo.setFetchDuration(0);
                if (!isFromCache) {
                    AdReporter.reportCacheReady(adInfo);
                }
                if (null != rewardVideoAdListener) {
                    rewardVideoAdListener.onLoad(wrapper);
                }
                BLogger.d("", "");
                // awaitCacheReady runs after the listener has the wrapper, whether or not the load
                // came from cache.
                if (null != callback) {
                    callback.awaitCacheReady();
                }
            }

            @Override
            public void onClick() {
                if (null != wrapper.getAdInteractionListener()) {
                    wrapper.getAdInteractionListener().onAdVideoBarClick();
                }
                AdReporter.reportClick(wrapper.getAdInfo());
                // Only the first deliverable click of this load reports a valid click and stores
                // the AdInfo in the static map; every click is reported.
                if (null != wrapper.getAdInfo() && wrapper.getAdInfo().isDeliverable() && !clicked) {
                    // 一个物料只上报一次
                    AdReporter.reportValidClick(wrapper.getAdInfo());
                    GdtAdLoader.cacheAdInfo(wrapper.getAdInfo().getCacheKey(), wrapper.getAdInfo());
                    clicked = true;
                }
            }

            @Override
            public void onError(AdError adError) {
                BLogger.e("", "" + adError.getErrorCode() + "" + adError.getErrorMsg() + "" + unionAdSlot.getUnitId());
                if (isFromCache) {
                    AdDeferredReporter.reportError(unionAdSlot, "", 60007, adError.getErrorCode() + "" + adError.getErrorMsg());
                } else {
                    AdReporter.reportError(unionAdSlot, "", 60007, adError.getErrorCode() + "" + adError.getErrorMsg());
                }
                // The callback's next source is used while one is left; otherwise the listener
                // gets the SDK code and message.
                if (null != callback && !callback.isExhausted()) {
                    callback.loadNext("");
                } else if (null != rewardVideoAdListener) {
                    rewardVideoAdListener.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onVideoComplete() {
                if (null != wrapper.getAdInteractionListener()) {
                    wrapper.getAdInteractionListener().onVideoComplete();
                }
                AdReporter.reportVideoComplete(wrapper.getAdInfo());
            }

            @Override
            public void onExpose() {
                //上报广告展示
                if (null != wrapper.getAdInfo()) {
                    // The wrapper's cache time is copied into the AdInfo just before the exposure
                    // report, so that report carries it.
                    wrapper.getAdInfo().setCacheTime(wrapper.getCacheTime());
                }
                AdReporter.reportExpose(wrapper.getAdInfo());
            }

            @Override
            public void onReward(Map<String, Object> map) {
                if (null != wrapper.getAdInteractionListener()) {
                    // Each onReward call grants the reward as verified, with amount 0, and reports
                    // it even when no listener is attached.
                    wrapper.getAdInteractionListener().onRewardVerify(true, 0, "");
                }
                AdReporter.reportReward(wrapper.getAdInfo());
            }

            @Override
            public void onClose() {
                try {
                    // The listener hears the close first, then the close and duration reports,
                    // then the cache release. An exception here is swallowed and skips the steps
                    // after it.
                    if (null != wrapper.getAdInteractionListener()) {
                        wrapper.getAdInteractionListener().onAdClose();
                    }
                    AdReporter.reportClose(wrapper.getAdInfo());
                    AdReporter.reportCloseDuration(wrapper.getAdInfo(), System.currentTimeMillis() - lastShowTime);

                    BLogger.d("", "" + unionAdSlot.getSlotId());

                    // 释放广告缓存
                    List<Long> ids = new ArrayList<>();
                    // The bidding id is released when this AdInfo's slot is the bidding slot and
                    // its bidding id is positive; otherwise the slot id is released.
                    long id = AdTool.getAdTool().getAdxManager().getBiddingSlotId() == wrapper.getAdInfo().getSlotId() && wrapper.getAdInfo().getBiddingId() > 0 ? wrapper.getAdInfo().getBiddingId() : wrapper.getAdInfo().getSlotId();
                    ids.add(id);
                    AdCacheManager.getInstance().releaseCache(0, ids);
                } catch (Exception e) {

                }
            }

            @Override
            public void onShow() {
                // Sets the shared show time that onClose subtracts from.
                GdtAdLoader.lastShowTime = System.currentTimeMillis();
                if (null != wrapper.getAdInteractionListener()) {
                    wrapper.getAdInteractionListener().onAdShow();
                }
            }
        });
        // Must come before loadAD, because onAdLoaded reads the SDK object back from the wrapper.
        wrapper.setExpressRewardAd(ad);
        ad.loadAD();
    }
}
