/*
 * Loads ads through TTAdSdk and turns each result into the matching Union* ad type for the caller.
 * initSdk must succeed first, because it sets the static sdkInitialized flag that most loaders
 * check before they build a request. Each loader copies UnionAdSlot settings into an AdSlot,
 * reports the request and creates a TTAdNative for the current activity. Its asynchronous callback
 * then builds one AdInfo per ad from the slot, wraps it, reports the fill and passes the wrappers
 * to the listener. When an AdLoadCallback is given, a failure goes to loadNext until isExhausted,
 * and only after that reaches the listener. A static WeakHashMap holds AdInfo by ad id for cacheAd
 * and removeCachedAd.
 */
package app.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class TtAdLoader {

    /**
     * Set only after TTAdSdk.init returns without throwing. A failed or skipped init leaves it
     * false, so a later initSdk call tries again, and the loaders that check it keep rejecting
     * requests with 60006 until then.
     */
    private static boolean sdkInitialized;

    /**
     * Created lazily by the first valid cacheAd call; until then it is null, which removeCachedAd
     * treats the same as empty. Keys are held weakly, as WeakHashMap does, so an entry can vanish
     * once nothing else strongly references its id string.
     */
    private static WeakHashMap<String, AdInfo> adCache;

    /**
     * Reads the application label from PackageManager. Any exception, such as one from a null
     * context, is swallowed and the empty initial value is returned, so initSdk still builds its
     * config.
     */
    private static String getAppName(Context context) {
        String appName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            appName = packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (Exception e){

        }
        return appName;
    }

    /**
     * Does nothing when appId is null or empty, or when an earlier call already succeeded.
     * isSupportMultiProcess chooses between two configs that differ only in the download network
     * types and the multi-process flag.
     */
    public static void initSdk(Context context, String appId, boolean isDebug, boolean isSupportMultiProcess){
        if (!TextUtils.isEmpty(appId) && !sdkInitialized) {

            String errMsg = "";
            try {
                // Only one branch of the conditional is evaluated, so getAppName runs once. The
                // multi-process config calls directDownloadNetworkType with no arguments, and the
                // other passes 4 and 3.
                TTAdConfig config = (isSupportMultiProcess ? (new TTAdConfig.Builder()
                        .appId(appId)
                        .appName(getAppName(context))
                        .useTextureView(true)
                        .titleBarTheme(1)
                        .allowShowNotify(true)
                        .allowShowPageWhenScreenLock(true)
                        .debug(isDebug)
                        .directDownloadNetworkType()
                        .supportMultiProcess(true)
                        .build())
                        :
                        (new TTAdConfig.Builder()
                                .appId(appId)
                                .appName(getAppName(context))
                                .useTextureView(true)
                                .titleBarTheme(1)
                                .allowShowNotify(true)
                                .allowShowPageWhenScreenLock(true)
                                .debug(isDebug)
                                .directDownloadNetworkType(4, 3)
                                .supportMultiProcess(false)
                                .build()));
                TTAdSdk.init(context, config);
                // Set right after init succeeds and before the success is reported and logged.
                sdkInitialized = true;
                AdReporter.reportInit("", 1, "");
                BLogger.d("", "", true);
            } catch (Exception ex) {
                // getMessage can return null; errMsg then keeps its initial value, so reportInit
                // never receives null.
                if(ex.getMessage() != null){
                    errMsg = ex.getMessage();
                }
                AdReporter.reportInit("", 0, errMsg);
                BLogger.e("", "", true);
                ex.printStackTrace();
            }

        }
    }

    /**
     * There is no fallback chain on this path: both an SDK error and an empty result go straight
     * to bannerListener, and the error is reported in either case.
     */
    public static void loadBannerAd(final UnionAdSlot slot, final UnionBannerAd.UnionBannerAdListener bannerListener, final String level){
        // A slot width of 0 means the screen width in dp is used. For example, 1080 px at density
        // 3.0 gives 1080 / 3 + 0.5 = 360.5. The height is passed through as it is, even when it is
        // 0.
        float expressViewWidth = slot.getExpressViewWidth() == 0 ? getScreenWidthDp(AdUnionTool.getAdTool().getContext()) : slot.getExpressViewWidth();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slot.getUnitId())
                .setSupportDeepLink(true)
                .setAdCount(slot.getAdCount())
                .setExpressViewAcceptedSize(expressViewWidth,slot.getExpressViewHeight())
                .setImageAcceptedSize(640, 320)
                .build();
        AdReporter.reportRequest(slot, "");
        // The loader is bound to whichever activity UnionActivityUtils tracks at the moment of the
        // call, not when the callback fires.
        TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity());
        adNativeLoader.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (bannerListener != null) {
                    bannerListener.onError(code, message);
                }
                AdReporter.reportError(slot, "", 60007, code + "" + message);
                BLogger.e("", code + "" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list counts as a failure: the listener gets -1 and the report
                // uses 60008 with the slot id.
                if (ads == null || ads.size() == 0) {
                    if (bannerListener != null) {
                        bannerListener.onError(-1, "");
                    }
                    AdReporter.reportError(slot.getSlotId(), "", 60008, "");
                    BLogger.e("", "");
                    return;
                }
                List<UnionBannerAd> unionAds = new ArrayList<>();
                for (int i = 0; i < ads.size(); i++) {
                    // Every ad gets its own AdInfo filled from the same slot. This path passes 0
                    // as the third argument, while loadExpressDrawFeedAd passes 3.
                    AdInfo adInfo = AdInfo.fromExpressAd(slot.getSlotId(), slot.getUnitId(), 0, ads.get(i));
                    adInfo.setRequestTag(level);
                    adInfo.setAppInfo(slot.getAppInfo());
                    adInfo.setWebInfo(slot.getWebInfo());
                    adInfo.setTemplate(slot.getTemplate());
                    // The raw slot width is stored, so a 0 width stays 0 here even though the
                    // request used the screen width.
                    adInfo.setExpressViewWidth(slot.getExpressViewWidth());
                    adInfo.setExpressViewHeight(slot.getExpressViewHeight());
                    BannerAdWrapper bannerAdWrapper = new BannerAdWrapper(ads.get(i), adInfo);
                    // Applied to the SDK object after it has been wrapped; 30 * 1000 = 30000.
                    ads.get(i).setSlideIntervalTime(30 * 1000);
                    // Wrappers are collected only when there is a listener, but reportFill runs
                    // for every ad either way.
                    if (bannerListener != null) {
                        unionAds.add(bannerAdWrapper);
                    }
                    AdReporter.reportFill(adInfo);
                    BLogger.d("", bannerAdWrapper.toString());
                }
                if (bannerListener != null) {
                    bannerListener.onLoad(unionAds);
                }
            }
        });
    }

    /**
     * Slot type 1 goes to loadFeedAdSlot, which does not take deferred; any other type goes to the
     * native express path.
     */
    public static void loadFeedAd(final UnionAdSlot slot,
                                   final UnionFeedAd.UnionFeedAdListener feedListener,
                                   final AdLoadCallback adLoadCallback, final String level, final boolean deferred) {
        // The listener always receives 60006 here, but the report tells the cases apart. An
        // uninitialized SDK reports 60006 even when slot is also null. 60001 is reported only for
        // a null slot while the SDK is ready, and a null slot reports slot id 0.
        if (slot == null || !sdkInitialized) {
            if (feedListener != null) {
                feedListener.onError(60006, "");
            }
            AdReporter.reportError(slot == null ? 0 : slot.getSlotId(), "", !sdkInitialized ? 60006 : 60001, "");
            BLogger.e("", "", true);
            return;
        }
        BLogger.d("", slot.getAdCount() + "");
        BLogger.d("", slot.getUnitId() + "");

        if (slot.getSlotType() == 1) {
            loadFeedAdSlot(slot, feedListener, adLoadCallback, level);
        } else {
            loadNativeExpressFeedAd(slot, feedListener, adLoadCallback, level, deferred);
        }

    }


    /**
     * Requests non-express feed ads with a fixed 640x320 image size and no express view size.
     */
    private static void loadFeedAdSlot(final UnionAdSlot slot, final UnionFeedAd.UnionFeedAdListener feedListener, final AdLoadCallback adLoadCallback, final String level) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slot.getUnitId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(slot.getAdCount())
                .build();
        AdReporter.reportRequest(slot, "");
        TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity());
        adNativeLoader.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // A callback that is not yet exhausted takes over by loading the next source, and
                // the listener hears nothing. The listener gets the error only when there is no
                // callback or the chain is used up. The error is reported in both cases.
                if (adLoadCallback != null && !adLoadCallback.isExhausted()) {
                    adLoadCallback.loadNext("");
                } else if (feedListener != null) {
                    feedListener.onError(code, message);
                }
                AdReporter.reportError(slot, "", 60007, code + "" + message);
                BLogger.e("", code + "" + message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                if (ads == null || ads.size() == 0) {
                    // An empty result follows the same fallback rule as an SDK error, but the
                    // listener gets -1.
                    if (adLoadCallback != null && !adLoadCallback.isExhausted()) {
                        adLoadCallback.loadNext("");
                    } else if (feedListener != null) {
                        feedListener.onError(-1, "");
                    }
                    AdReporter.reportError(slot.getSlotId(), "", 60008, "");
                    BLogger.e("", "");
                    return;
                }
                List<UnionFeedAd> unionAds = new ArrayList<>();
                for (int i = 0; i < ads.size(); i++) {
                    TTFeedAd ttFeedAd = ads.get(i);
                    // Unlike the express paths, cpm, waterfall and valid-time fields are not
                    // copied from the slot here.
                    AdInfo adInfo = AdInfo.fromFeedAd(slot.getSlotId(), slot.getUnitId(), ttFeedAd);
                    adInfo.setRequestTag(level);
                    adInfo.setAppInfo(slot.getAppInfo());
                    adInfo.setWebInfo(slot.getWebInfo());
                    adInfo.setTemplate(slot.getTemplate());
                    adInfo.setExpressViewWidth(slot.getExpressViewWidth());
                    adInfo.setExpressViewHeight(slot.getExpressViewHeight());
                    FeedAdWrapper feedAdWrapper = new FeedAdWrapper(ttFeedAd, adInfo);
                    if (feedListener != null) {
                        unionAds.add(feedAdWrapper);
                    }
                    AdReporter.reportFill(adInfo);
                    BLogger.d("", feedAdWrapper.toString());
                }
                if (feedListener != null) {
                    feedListener.onLoad(unionAds);
                }
            }
        });
    }

    /**
     * deferred changes three things: error reports go through AdDeferredReporter, the load is
     * checked against AdCacheManager for duplicates, and reportLoaded is skipped. Request and fill
     * reports always use AdReporter.
     */
    public static void loadFullScreenVideoAd(final UnionAdSlot slot,
                                              final UnionFullScreenVideoAd.UnionFullScreenVideoAdListener feedAdListener,
                                              final AdLoadCallback adLoadCallback, final String level, final boolean deferred) {
        // Same guard and code choice as loadFeedAd, but the report goes to the deferred or normal
        // reporter depending on deferred.
        if (null == slot || !sdkInitialized) {
            if (null != feedAdListener) {
                feedAdListener.onError(60006, "");
            }
            if (deferred) {
                AdDeferredReporter.reportError(slot == null ? 0 : slot.getSlotId(), "", !sdkInitialized ? 60006 : 60001, "");
            } else {
                AdReporter.reportError(slot == null ? 0 : slot.getSlotId(), "", !sdkInitialized ? 60006 : 60001, "");
            }
            BLogger.e("", deferred + "", true);
            return;
        }

        // Forces one ad per request and writes that count back into the caller's slot, so the slot
        // still holds 1 after this call returns.
        slot.setAdCount(1);
        BLogger.d("", slot.getUnitId() + deferred);
        // Slot orientation 0 is sent as 2 and any other value as 1. Image and express sizes are
        // both fixed at 1080x1920.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slot.getUnitId())
                .setSupportDeepLink(true)
                .setAdCount(slot.getAdCount())
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(1080, 1920)
                .setOrientation(slot.getOrientation() == 0 ? 2 : 1)
                .build();
        AdReporter.reportRequest(slot, "");
        TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity());
        adNativeLoader.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // The fallback or listener step runs before the error is reported.
                if (null != adLoadCallback && !adLoadCallback.isExhausted()) {
                    adLoadCallback.loadNext("");
                } else {
                    if (null != feedAdListener) {
                        feedAdListener.onError(code, message);
                    }
                }

                if (deferred) {
                    AdDeferredReporter.reportError(slot, "", 60007, code + "" + message);
                } else {
                    AdReporter.reportError(slot, "", 60007, code + "" + message);
                }

                BLogger.e("", code + "" + message + "" + deferred);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ads) {
                BLogger.e("", deferred + "");
                // For a null ad the error is reported first and the fallback decision comes after,
                // the reverse of onError's order.
                if (null == ads) {
                    if (deferred) {
                        AdDeferredReporter.reportError(slot.getSlotId(), "", 60008, "");
                    } else {
                        AdReporter.reportError(slot.getSlotId(), "", 60008, "");
                    }

                    if (null != adLoadCallback && !adLoadCallback.isExhausted()) {
                        adLoadCallback.loadNext("");
                    } else {
                        if (null != feedAdListener) {
                            feedAdListener.onError(-1, deferred + "");
                        }
                    }
                    return;
                }

                // All run-time fields are copied before the duplicate check, so a dropped
                // duplicate is still reported with complete information.
                AdInfo adInfo = AdInfo.fromFullScreenVideoAd(slot.getSlotId(), slot.getUnitId(), ads);
                adInfo.setRequestTag(level);
                adInfo.setAppInfo(slot.getAppInfo());
                adInfo.setWebInfo(slot.getWebInfo());
                adInfo.setCpm(slot.getCpm());
                adInfo.setValidTime(slot.getValid_time());
                adInfo.setWfSwitch(slot.getWf_switch());
                adInfo.setWfSort(slot.getWf_sort());
                adInfo.setAdType("");
                // Time in milliseconds since the slot's start fetch time. For example, a start at
                // 1000 and a load at 1750 give 750.
                adInfo.setFetchDuration(System.currentTimeMillis() - slot.getStartFetchTime());
                adInfo.setReqCount(slot.getReq_count());
                adInfo.setRetryCount(slot.getRty_cn());
                adInfo.setForceFlag(slot.isIs_force());

                // The duplicate check runs only in deferred mode. A match is reported and dropped:
                // no wrapper is built, no fill is reported and the listener is not called.
                // awaitCacheReady still runs, as it does on success.
                if (deferred && isDuplicateFullScreenAd(slot.getSlotId(), ads)) {
                    BLogger.d("", "");
                    AdReporter.reportDuplicate(adInfo);
                    if (null != adLoadCallback) {
                        adLoadCallback.awaitCacheReady();
                    }
                    return;
                }

                FullScreenAdWrapper fullScreenAdWrapper = new FullScreenAdWrapper(ads, adInfo);

                AdReporter.reportFill(adInfo);
                // Zeroed right after the fill report, so the fetch time goes out only with the
                // fill and reportLoaded below sees 0.
                adInfo.setFetchDuration(0L);
                if (!deferred) {
                    AdReporter.reportLoaded(adInfo);
                }

                if (null != feedAdListener) {
                    feedAdListener.onLoad(fullScreenAdWrapper);
                }
                BLogger.d("", "");

                // Runs only after the listener has received the wrapper.
                if (null != adLoadCallback) {
                    adLoadCallback.awaitCacheReady();
                }
            }

            @Override
            public void onFullScreenVideoCached() {}
        });
    }

    // 插屏广告
    public static void loadInteractionAd(final UnionAdSlot slot,
                                         final UnionInteractionAd.UnionInteractionAdListener feedAdListener,
                                         final AdLoadCallback adLoadCallback, final String level, final boolean deferred) {
        // Width and height fall back to 300 and 450 independently. For example, width 0 with
        // height 500 requests 300x500. The request is fixed at one ad, but unlike the video
        // loaders the slot's own count is not changed.
        float expressViewWidth = slot.getExpressViewWidth() == 0 ? 300 : slot.getExpressViewWidth();
        float expressViewHeight = slot.getExpressViewHeight() == 0 ? 450 : slot.getExpressViewHeight();
        AdSlot.Builder builder = new AdSlot.Builder();
        AdSlot adSlot = builder.setCodeId(slot.getUnitId())
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth,expressViewHeight)
                .build();
        AdReporter.reportRequest(slot, "");
        TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity());
        adNativeLoader.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // The same fallback rule as the other loaders, written with the condition
                // inverted. The listener gets the error when there is no callback or it is
                // exhausted; otherwise loadNext runs.
                if (adLoadCallback == null || adLoadCallback.isExhausted()) {
                    if (feedAdListener != null) {
                        feedAdListener.onError(code, message);
                    }
                } else {
                    adLoadCallback.loadNext("");
                }
                AdReporter.reportError(slot, "", 60007, code + "" + message);
                BLogger.e("", code + "" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list == null || list.size() == 0) {
                    if (adLoadCallback == null || adLoadCallback.isExhausted()) {
                        if (feedAdListener != null) {
                            feedAdListener.onError(-1, "");
                        }
                    } else {
                        adLoadCallback.loadNext("");
                    }
                    AdReporter.reportError(slot.getSlotId(), "", 60008, "");
                    BLogger.e("", "");
                    return;
                }
                List<UnionInteractionAd> unionAds = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    AdInfo adInfo = AdInfo.fromExpressAd(slot.getSlotId(), slot.getUnitId(), 0, list.get(i));
                    adInfo.setRequestTag(level);
                    adInfo.setAppInfo(slot.getAppInfo());
                    adInfo.setWebInfo(slot.getWebInfo());
                    adInfo.setTemplate(slot.getTemplate());
                    adInfo.setExpressViewWidth(slot.getExpressViewWidth());
                    adInfo.setExpressViewHeight(slot.getExpressViewHeight());
                    adInfo.setCpm(slot.getCpm());
                    adInfo.setWfSwitch(slot.getWf_switch());
                    adInfo.setWfSort(slot.getWf_sort());
                    adInfo.setValidTime(slot.getValid_time());
                    // The wrapper also receives deferred and the slot, so it can use the request
                    // context after loading.
                    InteractionAdWrapper interactionAd = new InteractionAdWrapper(list.get(i), adInfo, deferred, slot);
                    if (feedAdListener != null) {
                        unionAds.add(interactionAd);
                    }
                    AdReporter.reportFill(adInfo);
                    BLogger.d("", interactionAd.toString());
                }
                if (feedAdListener != null) {
                    feedAdListener.onLoad(unionAds);
                }
            }
        });
    }

    public static void loadRewardVideoAd(final UnionAdSlot slot,
                                          final UnionRewardVideoAd.UnionRewardVideoAdListener feedAdListener,
                                          final AdLoadCallback adLoadCallback, final String level, final boolean deferred) {
        // Same guard as loadFullScreenVideoAd: the listener gets 60006, and the reporter is chosen
        // by deferred.
        if (null == slot || !sdkInitialized) {
            if (null != feedAdListener) {
                feedAdListener.onError(60006, "");
            }
            if (deferred) {
                AdDeferredReporter.reportError(slot == null ? 0 : slot.getSlotId(), "", !sdkInitialized ? 60006 : 60001, "");
            } else {
                AdReporter.reportError(slot == null ? 0 : slot.getSlotId(), "", !sdkInitialized ? 60006 : 60001, "");
            }
            BLogger.e("", "", true);
            return;
        }

        // As in the full-screen loader, this mutates the caller's slot to a count of 1.
        slot.setAdCount(1);

        BLogger.d("", slot.getUnitId() + "", !deferred);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slot.getUnitId())
                .setSupportDeepLink(true)
                .setAdCount(slot.getAdCount())
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("") //奖励的名称
                .setRewardAmount(0)	//奖励的数量
                .setUserID("")//用户id
                .setOrientation(slot.getOrientation() == 0 ? 2 : 1)
                .build();
        AdReporter.reportRequest(slot, "");
        TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity());
        adNativeLoader.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Here the error is logged and reported before the fallback or listener step, the
                // opposite order to loadFullScreenVideoAd's onError.
                BLogger.e("", code + "" + message, !deferred);
                if (deferred) {
                    AdDeferredReporter.reportError(slot, "", 60007, code + "" + message);
                } else {
                    AdReporter.reportError(slot, "", 60007, code + "" + message);
                }

                if (null != adLoadCallback && !adLoadCallback.isExhausted()) {
                    adLoadCallback.loadNext("");
                } else {
                    if (null != feedAdListener) {
                        feedAdListener.onError(code, message);
                    }
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ads) {
                // For a null ad the fallback or listener runs first and the 60008 report comes
                // after.
                if (null == ads) {
                    if (null != adLoadCallback && !adLoadCallback.isExhausted()) {
                        adLoadCallback.loadNext("");
                    } else {
                        if (null != feedAdListener) {
                            feedAdListener.onError(-1, "");
                        }
                    }

                    if (deferred) {
                        AdDeferredReporter.reportError(slot.getSlotId(), "", 60008, "");
                    } else {
                        AdReporter.reportError(slot.getSlotId(), "", 60008, "");
                    }

                    BLogger.e("", "");
                    return;
                }

                AdInfo adInfo = AdInfo.fromRewardVideoAd(slot.getSlotId(), slot.getUnitId(), ads);
                adInfo.setRequestTag(level);
                adInfo.setAppInfo(slot.getAppInfo());
                adInfo.setWebInfo(slot.getWebInfo());
                adInfo.setCpm(slot.getCpm());
                adInfo.setWfSwitch(slot.getWf_switch());
                adInfo.setWfSort(slot.getWf_sort());
                adInfo.setValidTime(slot.getValid_time());

                // Elapsed milliseconds since the slot's start fetch time, set before the duplicate
                // check so a duplicate report carries it.
                adInfo.setFetchDuration(System.currentTimeMillis() - slot.getStartFetchTime());
                adInfo.setReqCount(slot.getReq_count());
                adInfo.setRetryCount(slot.getRty_cn());
                adInfo.setForceFlag(slot.isIs_force());

                // In deferred mode, an ad matching one already cached for the slot is reported as
                // a duplicate and discarded. awaitCacheReady is still called.
                if (deferred && isDuplicateRewardAd(slot.getSlotId(), ads)) {
                    BLogger.d("", "");
                    AdReporter.reportDuplicate(adInfo);
                    if (null != adLoadCallback) {
                        adLoadCallback.awaitCacheReady();
                    }
                    return;
                }

                RewardAdWrapper rewardAdWrapper = new RewardAdWrapper(ads, adInfo);
                AdReporter.reportFill(adInfo);
                // Cleared after the fill report, so reportLoaded, which runs only when the load is
                // not deferred, sees 0.
                adInfo.setFetchDuration(0L);
                if (!deferred) {
                    AdReporter.reportLoaded(adInfo);
                }

                if (null != feedAdListener) {
                    feedAdListener.onLoad(rewardAdWrapper);
                }

                BLogger.d("", "", !deferred);

                // Called on every success path after the listener step, including when no listener
                // was given.
                if (null != adLoadCallback) {
                    adLoadCallback.awaitCacheReady();
                }
            }

            @Override
            public void onRewardVideoCached() {
            }

        });

    }

    /**
     * There is no fallback chain and no ad count. timeOut goes to the SDK cast to int. Every
     * outcome reports the load time, and listener calls are gated by
     * SplashAdWrapper.canNotify(isSupportPlayable).
     */
    public static void loadSplashAd(final UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener splashListener, final long timeOut, final int isSupportPlayable) {
        if (null == slot || !sdkInitialized) {
            if (null != splashListener) {
                splashListener.onError(60006, "");
            }
            AdReporter.reportError(slot == null ? 0 : slot.getSlotId(), "", !sdkInitialized ? 60006 : 60001, "");
            BLogger.e("", "", true);
            return;
        }

        AdReporter.reportRequest(slot, "");
        // Only the code id, deep link support and a fixed 1242x1863 image size are requested.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slot.getUnitId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1242, 1863)
                .build();

        TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity());
        // The log includes whether there is no current activity, which is the activity the loader
        // above was created with.
        BLogger.d("", adSlot.getCodeId() + "" + timeOut + (UnionActivityUtils.getInstance().getCurrentActivity() == null));
        adNativeLoader.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            // Initialized when this anonymous listener is created, just before loadSplashAd is
            // called, so each reportSplashLoadTime measures from the request to the callback.
            private long startTime = System.currentTimeMillis();

            @Override
            public void onError(int code, String message) {
                AdReporter.reportSplashLoadTime(startTime);
                AdReporter.reportError(slot, "", 60007, code + "" + message);
                BLogger.e("", code + "" + message);

                // Even when canNotify returns false, the error is still reported and logged; only
                // the listener call is skipped.
                if (null != splashListener && SplashAdWrapper.canNotify(isSupportPlayable)) {
                    splashListener.onError(code, message);
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ads) {
                AdReporter.reportSplashLoadTime(startTime);
                if (null == ads) {
                    AdReporter.reportError(slot.getSlotId(), "", 60008, "");
                    BLogger.e("", "");

                    if (null != splashListener && SplashAdWrapper.canNotify(isSupportPlayable)) {
                        splashListener.onError(-1, "");
                    }

                    return;
                }

                // Unlike the other loaders, no request tag is set here, because this method has no
                // level parameter.
                AdInfo adInfo = AdInfo.fromSplashAd(slot.getSlotId(), slot.getUnitId(), ads);
                adInfo.setAppInfo(slot.getAppInfo());
                adInfo.setWebInfo(slot.getWebInfo());
                adInfo.setCpm(slot.getCpm());
                adInfo.setWfSort(slot.getWf_sort());
                adInfo.setWfSwitch(slot.getWf_switch());
                adInfo.setUnitId(slot.getUnitId());

                SplashAdWrapper splashAdWrapper = new SplashAdWrapper(ads, adInfo);
                AdReporter.reportFill(adInfo);
                // When getShowMode(1) returns 1, the ad is filled but held: the listener is not
                // told and reportSplashHeld is sent instead. reportFill has already run in both
                // cases.
                if (SplashAdWrapper.getShowMode(1) != 1) {
                    if (splashListener != null) {
                        splashListener.onLoad(splashAdWrapper);
                    }
                } else {
                    AdReporter.reportSplashHeld(adInfo);
                }

                BLogger.d("", "" + splashAdWrapper.getAdInfo().getDescription());
            }

            @Override
            public void onTimeout() {
                AdReporter.reportSplashLoadTime(startTime);
                // A timeout reaches the listener through onTimeout, not onError, under the same
                // canNotify gate.
                if (null != splashListener && SplashAdWrapper.canNotify(isSupportPlayable)) {
                    splashListener.onTimeout();
                }
                BLogger.e("", timeOut + "");
            }
        }, (int) timeOut);
    }

    /**
     * ads is an output list that is filled only when feedAdListener is null. With a listener, the
     * wrappers arrive through onLoad instead. Slot type 1 uses draw feed ads, and any other type
     * uses express draw ads.
     */
    public static void loadDrawVideoAd(final UnionAdSlot slot,
                                       List<UnionDrawVideoAd> ads,
                                       final UnionDrawVideoAd.UnionDrawVideoAdListener feedAdListener,
                                       final String level) {
        // Same guard and code choice as loadFeedAd.
        if (slot == null || !sdkInitialized) {
            if (feedAdListener != null) {
                feedAdListener.onError(60006, "");
            }
            AdReporter.reportError(slot == null ? 0 : slot.getSlotId(), "", !sdkInitialized ? 60006 : 60001, "");
            BLogger.e("", "", true);
            return;
        }

        BLogger.d("", slot.getAdCount() + "");
        if (slot.getSlotType() == 1) {
            loadDrawFeedAd(slot, ads, feedAdListener, level);
        } else {
            loadExpressDrawFeedAd(slot, ads, feedAdListener, level);
        }
    }

    /**
     * Ignores an empty id or null info. A repeated id replaces the earlier AdInfo without any
     * report.
     */
    public static void cacheAd(final String adId, final AdInfo adInfo) {
        if (TextUtils.isEmpty(adId) || adInfo == null) {
            return;
        }

        if (adCache == null) {
            adCache = new WeakHashMap<>();
        }

        BLogger.d("", adId + "");

        adCache.put(adId, adInfo);
    }

    /**
     * Returns true only when an entry for adId was present, after reporting its removal. A cache
     * that was never created, or is empty, returns false.
     */
    public static boolean removeCachedAd(final String adId) {
        if (adCache == null || adCache.size() == 0) {
            return false;
        }

        AdInfo adInfo = adCache.remove(adId);
        if (adInfo != null) {
            BLogger.d("", adId + "");
            AdReporter.reportCacheRemoved(adInfo);
            return true;
        }

        return false;
    }

    /**
     * Returns 640 when there is no context.
     */
    private static float getScreenWidthDp(Context context) {
        if (null == context) {
            return 640;
        }
        float density = context.getResources().getDisplayMetrics().density;
        // Guards the division below against a zero or negative density, in which case raw pixels
        // are used.
        if (density <= 0) {
            density = 1;
        }
        // Adds 0.5 to the float result. For example, 720 px at density 2.0 gives 360 + 0.5 =
        // 360.5.
        return context.getResources().getDisplayMetrics().widthPixels / density + 0.5f;
    }

    private static void loadNativeExpressFeedAd(final UnionAdSlot slot,
                                                final UnionFeedAd.UnionFeedAdListener feedAdListener,
                                                final AdLoadCallback adLoadCallback, final String level, final boolean deferred) {
        // Same width fallback as loadBannerAd. The height is passed through even when it is 0.
        float expressViewWidth = slot.getExpressViewWidth() == 0 ? getScreenWidthDp(AdUnionTool.getAdTool().getContext()) : slot.getExpressViewWidth();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slot.getUnitId())
                .setSupportDeepLink(true)
                .setAdCount(slot.getAdCount())
                .setExpressViewAcceptedSize(expressViewWidth,slot.getExpressViewHeight())
                .setImageAcceptedSize(640, 320)
                .build();
        AdReporter.reportRequest(slot, "");
        TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity());
        adNativeLoader.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // Error goes to loadNext while the callback has sources left, and to the listener
                // otherwise; it is reported in both cases.
                if (adLoadCallback != null && !adLoadCallback.isExhausted()) {
                    adLoadCallback.loadNext("");
                } else {
                    if (feedAdListener != null) {
                        feedAdListener.onError(code, message);
                    }
                }
                AdReporter.reportError(slot, "", 60007, code + "" + message);
                BLogger.e("", code + "" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    if (adLoadCallback != null && !adLoadCallback.isExhausted()) {
                        adLoadCallback.loadNext("");
                    } else {
                        if (feedAdListener != null) {
                            feedAdListener.onError(-1, "");
                        }
                    }
                    AdReporter.reportError(slot.getSlotId(), "", 60008, "");
                    BLogger.e("", "");
                    return;
                }
                List<UnionFeedAd> unionAds = new ArrayList<>();
                for (int i = 0; i < ads.size(); i++) {
                    AdInfo adInfo = AdInfo.fromExpressAd(slot.getSlotId(), slot.getUnitId(), 0, ads.get(i));
                    adInfo.setRequestTag(level);
                    adInfo.setAppInfo(slot.getAppInfo());
                    adInfo.setWebInfo(slot.getWebInfo());
                    adInfo.setTemplate(slot.getTemplate());
                    adInfo.setExpressViewWidth(slot.getExpressViewWidth());
                    adInfo.setExpressViewHeight(slot.getExpressViewHeight());
                    // Unlike loadFeedAdSlot, this path also copies cpm, waterfall switch and sort,
                    // and valid time.
                    adInfo.setCpm(slot.getCpm());
                    adInfo.setWfSwitch(slot.getWf_switch());
                    adInfo.setWfSort(slot.getWf_sort());
                    adInfo.setValidTime(slot.getValid_time());

                    // This constructor also takes deferred and the slot, which the non-express
                    // feed wrapper does not receive.
                    FeedAdWrapper feedAdWrapper = new FeedAdWrapper(ads.get(i), adInfo, deferred, slot);
                    if (feedAdListener != null) {
                        unionAds.add(feedAdWrapper);
                    }
                    AdReporter.reportFill(adInfo);
                    BLogger.d("", feedAdWrapper.toString());
                }
                if (feedAdListener != null) {
                    feedAdListener.onLoad(unionAds);
                }
            }
        });
    }

    /**
     * Failures go straight to the listener with no fallback. Each ad is reported as both filled
     * and loaded, whereas the feed loaders report only fill.
     */
    private static void loadDrawFeedAd(final UnionAdSlot slot, List<UnionDrawVideoAd> ads,
                                        final UnionDrawVideoAd.UnionDrawVideoAdListener feedAdListener,
                                        final String level) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slot.getUnitId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setAdCount(slot.getAdCount())
                .build();
        AdReporter.reportRequest(slot, "");
        TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity());
        adNativeLoader.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int code, String message) {
                if (feedAdListener != null) {
                    feedAdListener.onError(code, message);
                }
                AdReporter.reportError(slot, "", 60007, code + "" + message);
                BLogger.e("", code + "" + message);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                if (list == null || list.isEmpty()) {
                    if (feedAdListener != null) {
                        feedAdListener.onError(-1, "");
                    }
                    AdReporter.reportError(slot.getSlotId(), "", 60008, "");
                    BLogger.e("", "");
                    return;
                }
                List<UnionDrawVideoAd> unionAds = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    AdInfo adInfo = AdInfo.fromDrawFeedAd(slot.getSlotId(), slot.getUnitId(), list.get(i));
                    adInfo.setRequestTag(level);
                    adInfo.setAppInfo(slot.getAppInfo());
                    adInfo.setWebInfo(slot.getWebInfo());
                    // Each wrapper goes either into the listener batch or into the caller's list,
                    // never both. It is dropped when both are null, although it is still reported.
                    DrawVideoAdImpl drawVideoAd = new DrawVideoAdImpl(list.get(i), adInfo);
                    if (feedAdListener != null) {
                        unionAds.add(drawVideoAd);
                    } else if (ads != null) {
                        ads.add(drawVideoAd);
                    }
                    AdReporter.reportFill(adInfo);
                    AdReporter.reportLoaded(adInfo);
                    BLogger.d("", drawVideoAd.toString());
                }
                if (feedAdListener != null) {
                    feedAdListener.onLoad(unionAds);
                }
            }
        });
    }

    // True when an ad already cached for this slot carries the same extra-info value.
    private static boolean isDuplicateFullScreenAd(long slotId, TTFullScreenVideoAd ad) {
        // Any exception during the check is swallowed and the ad is treated as new.
        try {
            Map<String, Object> map = ad.getMediaExtraInfo();
            // If the extra-info map is null, lacks this entry or holds a non-String value, the
            // resulting exception is caught and the method returns false. A null value fails the
            // same way at equals below.
            String ecpm = (String) map.get("");

            // Every guard must pass before the scan: the shared map exists and is not empty, it
            // holds this slot id, and that slot's list is non-null and non-empty.
            if (null != AdCacheManager.fullScreenVideoAds && AdCacheManager.fullScreenVideoAds.size() > 0
                    && AdCacheManager.fullScreenVideoAds.containsKey(slotId)
                    && null != AdCacheManager.fullScreenVideoAds.get(slotId)
                    && AdCacheManager.fullScreenVideoAds.get(slotId).size() > 0) {
                for (int i = 0; i < AdCacheManager.fullScreenVideoAds.get(slotId).size(); i++) {
                    // Compares this ad's extra-info value with the cpm of each ad already cached
                    // for the slot. The first equal one ends the scan with true.
                    if (ecpm.equals(AdCacheManager.fullScreenVideoAds.get(slotId).get(i).getAdInfo().getCpm())) {
                        return true;
                    }
                }
            }
        } catch (Exception ex) {}

        return false;
    }

    // True when an ad already cached for this slot carries the same extra-info value.
    private static boolean isDuplicateRewardAd(long slotId, TTRewardVideoAd ad) {
        // Mirrors isDuplicateFullScreenAd but reads AdCacheManager.rewardVideoAds; any exception
        // likewise yields false.
        try {
            Map<String, Object> map = ad.getMediaExtraInfo();
            String ecpm = (String) map.get("");

            if (null != AdCacheManager.rewardVideoAds && AdCacheManager.rewardVideoAds.size() > 0
                    && AdCacheManager.rewardVideoAds.containsKey(slotId)
                    && null != AdCacheManager.rewardVideoAds.get(slotId)
                    && AdCacheManager.rewardVideoAds.get(slotId).size() > 0) {
                for (int i = 0; i < AdCacheManager.rewardVideoAds.get(slotId).size(); i++) {
                    // A match on any cached reward ad for this slot returns true at once, and no
                    // match falls through to false.
                    if (ecpm.equals(AdCacheManager.rewardVideoAds.get(slotId).get(i).getAdInfo().getCpm())) {
                        return true;
                    }
                }
            }
        } catch (Exception ex) {}

        return false;
    }

    /**
     * Requests express draw ads at a fixed 1080x1920 express size, whatever the slot width. There
     * is no fallback chain.
     */
    private static void loadExpressDrawFeedAd(final UnionAdSlot slot, List<UnionDrawVideoAd> ads,
                                               final UnionDrawVideoAd.UnionDrawVideoAdListener feedAdListener,
                                               final String level) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(slot.getUnitId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setExpressViewAcceptedSize(1080, 1920)
                .setAdCount(slot.getAdCount())
                .build();
        AdReporter.reportRequest(slot, "");
        TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(UnionActivityUtils.getInstance().getCurrentActivity());
        adNativeLoader.loadExpressDrawFeedAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (feedAdListener != null) {
                    feedAdListener.onError(code, message);
                }
                AdReporter.reportError(slot, "", 60007, code + "" + message);
                BLogger.e("", code + "" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list == null || list.isEmpty()) {
                    if (feedAdListener != null) {
                        feedAdListener.onError(-1, "");
                    }
                    AdReporter.reportError(slot.getSlotId(), "", 60008, "");
                    BLogger.e("", "");
                    return;
                }
                List<UnionDrawVideoAd> unionAds = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    // Passes 3 where the other express paths pass 0. The slot's express width and
                    // height are stored even though the request ignored them.
                    AdInfo adInfo = AdInfo.fromExpressAd(slot.getSlotId(), slot.getUnitId(), 3, list.get(i));
                    adInfo.setRequestTag(level);
                    adInfo.setAppInfo(slot.getAppInfo());
                    adInfo.setWebInfo(slot.getWebInfo());
                    adInfo.setExpressViewWidth(slot.getExpressViewWidth());
                    adInfo.setExpressViewHeight(slot.getExpressViewHeight());
                    DrawVideoAdImpl drawVideoAd = new DrawVideoAdImpl(list.get(i), adInfo);
                    // As in loadDrawFeedAd, a wrapper goes to the listener batch when there is a
                    // listener, and otherwise to the caller's list if one was given.
                    if (feedAdListener != null) {
                        unionAds.add(drawVideoAd);
                    } else if (ads != null) {
                        ads.add(drawVideoAd);
                    }
                    AdReporter.reportFill(adInfo);
                    AdReporter.reportLoaded(adInfo);
                    BLogger.d("", drawVideoAd.toString());
                }
                if (feedAdListener != null) {
                    feedAdListener.onLoad(unionAds);
                }
            }
        });
    }

}
