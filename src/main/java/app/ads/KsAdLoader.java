/*
 * Connects the KsAdSDK load manager to the union ad interfaces for feed, full-screen video, reward
 * video, splash and draw ads. init must run first and succeed, because every load method checks
 * the static initialized flag and the slot, and fails at once if either check fails. Each load
 * builds a KsScene from the slot's numeric unit id and waits for the SDK callback, which wraps
 * each result with an AdInfo copied from the slot and hands it to the union listener. Failures and
 * empty results are reported, then either sent to the listener or passed to the AdLoadCallback's
 * loadNext while that callback is not exhausted. A lazily created static map holds AdInfo entries
 * by key for caching and removal.
 */
package app.ads;

import android.content.Context;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.SdkConfig;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.utils.PxUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KsAdLoader {

    /**
     * Stays null until the first valid cacheAd call creates it; removeAd treats null and empty the
     * same way.
     */
    private static HashMap<String, AdInfo> adCache;
    /**
     * Set to true only after KsAdSDK.init returns without throwing, and nothing here sets it back
     * to false.
     */
    private static boolean initialized = false;

    /**
     * Returns the screen width in dp, plus 0.5 so that later truncation to int rounds it, e.g.
     * 1080 px at density 2.75 gives 392.7 + 0.5 = 393.2, which becomes 393.
     */
    private static float getScreenWidthDp(Context context) {
        if (context == null) {
            // With no context there are no display metrics to read, so a fixed width of 640 is
            // used.
            return 640;
        } else {
            float density = context.getResources().getDisplayMetrics().density;
            // Guards the division below against a zero or negative density, which is treated as 1
            // so the raw pixel width is returned.
            if (density <= 0) {
                density = 1;
            }
            return context.getResources().getDisplayMetrics().widthPixels / density + 0.5f;
        }
    }

    /**
     * Public entry point; it only delegates to initSdk, so a failure there leaves initialized
     * false and later loads are rejected.
     */
    public static void init(Context context, String appId, boolean debug) {
        initSdk(context, appId, debug);
    }

    /**
     * Requests adSlot.getAdCount() feed ads and wraps each result in a FeedAdWrapper;
     * fetchRealTime becomes every AdInfo's request tag and checkResume is passed into each
     * wrapper.
     */
    public static void loadFeedAd(final UnionAdSlot adSlot, final UnionFeedAd.UnionFeedAdListener adListener, final AdLoadCallback loadCallback, final String fetchRealTime, final boolean checkResume) {
        // The listener always receives 60006 here, while the report uses 60001 when the SDK is
        // initialized but the slot is null, and 60006 when it is not initialized.
        if (adSlot == null || !initialized) {
            if (adListener != null) {
                adListener.onError(60006, "");
            }
            AdReporter.reportError(adSlot == null ? 0 : adSlot.getSlotId(), "", initialized ? 60001 : 60006, "");
            BLogger.e("", "", true);
            return;
        }
        // A width of 0 on the slot means the ad should use the full screen width; for example, a
        // 1080 px screen at density 3 gives 360.5, which is truncated to 360 on the next line.
        float expressViewWidth = adSlot.getExpressViewWidth() == 0 ? getScreenWidthDp(AdUnionTool.getAdTool().getContext()) : adSlot.getExpressViewWidth();
        // Both dimensions are truncated to int dp values and then passed through PxUtils.dpToPx
        // against the current activity before they go into the scene.
        int adWidthInDp = PxUtils.dpToPx(UnionActivityUtils.getInstance().getCurrentActivity(), (int) expressViewWidth);

        // Unlike the width, a height of 0 is not replaced and goes to the scene as 0.
        float expressViewHeight = adSlot.getExpressViewHeight();
        int adHeightInDP = PxUtils.dpToPx(UnionActivityUtils.getInstance().getCurrentActivity(), (int) expressViewHeight);
        BLogger.d("", "" + adSlot.getUnitId() + "" + expressViewWidth + "" + adWidthInDp + "" + adHeightInDP);
        // The unit id must be a decimal long, or Long.parseLong throws NumberFormatException
        // before any request is reported.
        KsScene scene = new KsScene.Builder(Long.parseLong(adSlot.getUnitId()))
                .width(adWidthInDp)
                .height(adHeightInDP)
                .adNum(adSlot.getAdCount())
                .build();
        AdReporter.reportRequest(adSlot, "");
        KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                // Waterfall choice: the error reaches the listener only when there is no callback
                // or it has nothing left to try; otherwise the next source is loaded and the
                // listener hears nothing.
                if (loadCallback == null || loadCallback.isExhausted()) {
                    if (adListener != null) {
                        adListener.onError(code, message);
                    }
                } else {
                    loadCallback.loadNext("");
                }
                AdReporter.reportError(adSlot, "", 60007, code + "" + message);
                BLogger.e("", "" + code + "" + message);
            }

            @Override
            public void onFeedAdLoad(List<KsFeedAd> list) {
                // An empty or null result counts as a failure with the same listener or loadNext
                // choice as onError, but it is reported with code 60008 instead of 60007.
                if (list == null || list.size() == 0) {
                    if (loadCallback == null || loadCallback.isExhausted()) {
                        if (adListener != null) {
                            adListener.onError(-1, "");
                        }
                    } else {
                        loadCallback.loadNext("");
                    }
                    AdReporter.reportError(adSlot.getSlotId(), "", 60008, "");
                    BLogger.e("", "");
                    return;
                }
                // Every returned ad gets its own AdInfo carrying the slot's settings, is reported
                // as loaded, and is delivered in one onLoad call.
                List<UnionFeedAd> adList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    AdInfo adInfo = AdInfo.create(adSlot.getSlotId(), adSlot.getUnitId(), list.get(i));
                    adInfo.setRequestTag(fetchRealTime);
                    adInfo.setAppInfo(adSlot.getAppInfo());
                    adInfo.setWebInfo(adSlot.getWebInfo());
                    adInfo.setTemplate(adSlot.getTemplate());
                    adInfo.setExpressViewWidth(adSlot.getExpressViewWidth());
                    adInfo.setExpressViewHeight(adSlot.getExpressViewHeight());
                    adInfo.setCpm(adSlot.getCpm());
                    adInfo.setWfSwitch(adSlot.getWf_switch());
                    adInfo.setWfSort(adSlot.getWf_sort());
                    adInfo.setValidTime(adSlot.getValid_time());
                    FeedAdWrapper adWrapper = new FeedAdWrapper(list.get(i), adInfo, checkResume, adSlot);
                    // Wrappers are collected only when a listener exists, but each ad is still
                    // reported as loaded either way.
                    if (adListener != null) {
                        adList.add(adWrapper);
                    }
                    AdReporter.reportLoaded(adInfo);
                    BLogger.d("", "" + adWrapper.toString());
                }
                if (adListener != null) {
                    adListener.onLoad(adList);
                }
                // Runs after the listener has its ads, so awaitCacheReady is only called on
                // success.
                if (loadCallback != null) {
                    loadCallback.awaitCacheReady();
                }
            }
        });
    }

    /**
     * Configures the SDK with the app id, the host package name as app name, notifications on and
     * the given debug flag.
     */
    private static void initSdk(Context context, String appId, boolean debug) {
        try {
            KsAdSDK.init(context, new SdkConfig.Builder()
                    .appId(appId)
                    .appName(context.getPackageName())
                    .showNotification(true)
                    .debug(debug)
                    .build());
            //发送sdk初始化成功埋点
            initialized = true;
            // Reached only when init did not throw, so status 1 always goes with initialized being
            // true.
            AdReporter.reportInit("", 1, "");
            BLogger.d("", "", true);
        } catch (Exception e) {
            // Status 0 goes with the exception message, and a null message is replaced so the
            // report never gets null.
            AdReporter.reportInit("", 0, e.getMessage() == null ? "" : e.getMessage());
            BLogger.e("", "", true);
            e.printStackTrace();
        }
    }

    /**
     * Loads one full-screen video ad; deferredFill sends error reports to AdDeferredReporter and
     * skips the fill report, but the request report always goes to AdReporter.
     */
    public static void loadFullScreenVideoAd(final UnionAdSlot adSlot, final UnionFullScreenVideoAd.UnionFullScreenVideoAdListener rewardAdListener, final AdLoadCallback loadCallback, final String fetchRealTime, final boolean deferredFill) {
        if (adSlot == null || !initialized) {
            if (rewardAdListener != null) {
                rewardAdListener.onError(60006, "");
            }
            if (deferredFill) {
                AdDeferredReporter.reportError(adSlot == null ? 0 : adSlot.getSlotId(), "", initialized ? 60001 : 60006, "");
            } else {
                AdReporter.reportError(adSlot == null ? 0 : adSlot.getSlotId(), "", initialized ? 60001 : 60006, "");
            }
            BLogger.e("", "", true);
            return;
        }
        // Changes the caller's slot, so its ad count stays 1 after this call.
        adSlot.setAdCount(1);//默认拉取单条数据
        BLogger.d("", "" + adSlot.getAdCount(), !deferredFill);
        // The scene carries only the unit id, without size or count, because a single ad is
        // expected.
        KsScene scene = new KsScene.Builder(Long.parseLong(adSlot.getUnitId())).build();
        AdReporter.reportRequest(adSlot, "");
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                if (deferredFill) {
                    AdDeferredReporter.reportError(adSlot, "", 60007, code + "" + message);
                } else {
                    AdReporter.reportError(adSlot, "", 60007, code + "" + message);
                }
                BLogger.e("", "" + code + "" + message, !deferredFill);
                // Reporting happens before the listener or loadNext choice, the reverse of the
                // feed path's order.
                if (loadCallback == null || loadCallback.isExhausted()) {
                    if (rewardAdListener != null) {
                        rewardAdListener.onError(code, message);
                    }
                } else {
                    loadCallback.loadNext("");
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
                // Empty results follow the same listener or loadNext choice as errors and are
                // reported with 60008 to the reporter that deferredFill selects.
                if (list == null || list.size() == 0) {
                    if (loadCallback == null || loadCallback.isExhausted()) {
                        if (rewardAdListener != null) {
                            rewardAdListener.onError(-1, "");
                        }
                    } else {
                        loadCallback.loadNext("");
                    }
                    if (deferredFill) {
                        AdDeferredReporter.reportError(adSlot.getSlotId(), "", 60008, "");
                    } else {
                        AdReporter.reportError(adSlot.getSlotId(), "", 60008, "");
                    }
                    BLogger.e("", "", !deferredFill);
                    return;
                }
                // Only the first ad is used, even if the SDK returns more.
                AdInfo adInfo = AdInfo.create(adSlot.getSlotId(), adSlot.getUnitId(), list.get(0));
                adInfo.setRequestTag(fetchRealTime);
                adInfo.setAppInfo(adSlot.getAppInfo());
                adInfo.setWebInfo(adSlot.getWebInfo());
                adInfo.setCpm(adSlot.getCpm());
                adInfo.setValidTime(adSlot.getValid_time());
                adInfo.setWfSwitch(adSlot.getWf_switch());
                adInfo.setWfSort(adSlot.getWf_sort());
                adInfo.setAdType("");
                // The fetch duration is the time since the slot's recorded start fetch time, e.g.
                // a start at 1000 ms and a callback at 1450 ms give 450.
                adInfo.setFetchDuration(System.currentTimeMillis() - adSlot.getStartFetchTime());
                adInfo.setReqCount(adSlot.getReq_count());
                adInfo.setRetryCount(adSlot.getRty_cn());
                adInfo.setForceFlag(adSlot.isIs_force());
                FullScreenAdWrapper adWrapper = new FullScreenAdWrapper(list.get(0), adInfo);
                AdReporter.reportLoaded(adInfo);
                // The duration is cleared only after reportLoaded has used it, so the fill report
                // and any later use of this AdInfo see 0; swapping these two steps would put the
                // duration on the wrong report.
                adInfo.setFetchDuration(0L);
                // With deferredFill the ad is still reported as loaded and given to the listener,
                // but no fill is reported here.
                if (!deferredFill) {
                    AdReporter.reportFill(adInfo);
                }
                BLogger.d("", "", !deferredFill);
                if (rewardAdListener != null) {
                    rewardAdListener.onLoad(adWrapper);
                }
                if (loadCallback != null) {
                    loadCallback.awaitCacheReady();
                }
            }

            @Override
            public void onRequestResult(int i) {
            }
        });

    }

    /**
     * Loads one reward video ad with the same deferredFill reporting split and the same single-ad
     * handling as the full-screen loader.
     */
    public static void loadRewardVideoAd(final UnionAdSlot adSlot, final UnionRewardVideoAd.UnionRewardVideoAdListener rewardAdListener, final AdLoadCallback loadCallback, final String fetchRealTime, final boolean deferredFill) {
        if (adSlot == null || !initialized) {
            if (rewardAdListener != null) {
                rewardAdListener.onError(60006, "");
            }
            if (deferredFill) {
                AdDeferredReporter.reportError(adSlot == null ? 0 : adSlot.getSlotId(), "", initialized ? 60001 : 60006, "");
            } else {
                AdReporter.reportError(adSlot == null ? 0 : adSlot.getSlotId(), "", initialized ? 60001 : 60006, "");
            }
            BLogger.e("", "", true);
            return;
        }
        // Changes the caller's slot to a single ad, as the full-screen loader does.
        adSlot.setAdCount(1);
        BLogger.d("", "" + adSlot.getAdCount(), !deferredFill);
        KsScene scene = new KsScene.Builder(Long.parseLong(adSlot.getUnitId())).build();
        AdReporter.reportRequest(adSlot, "");
        // With no load manager there is nothing to request, so the code takes the usual listener
        // or loadNext choice using code 60007, and no error report is sent.
        if (KsAdSDK.getLoadManager() == null) {
            if (loadCallback == null || loadCallback.isExhausted()) {
                if (rewardAdListener != null) {
                    rewardAdListener.onError(60007, "");
                }
            } else {
                loadCallback.loadNext("");
            }
            return;
        }
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                if (deferredFill) {
                    AdDeferredReporter.reportError(adSlot, "", 60007, code + "" + message);
                } else {
                    AdReporter.reportError(adSlot, "", 60007, code + "" + message);
                }
                BLogger.e("", "" + code + "" + message, !deferredFill);
                if (loadCallback == null || loadCallback.isExhausted()) {
                    if (rewardAdListener != null) {
                        rewardAdListener.onError(code, message);
                    }
                } else {
                    loadCallback.loadNext("");
                }
            }

            @Override
            public void onRequestResult(int i) {
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                // An empty result is reported with 60008 to the reporter that deferredFill
                // selects, after the listener or loadNext choice.
                if (list == null || list.size() == 0) {
                    if (loadCallback == null || loadCallback.isExhausted()) {
                        if (rewardAdListener != null) {
                            rewardAdListener.onError(-1, "");
                        }
                    } else {
                        loadCallback.loadNext("");
                    }
                    if (deferredFill) {
                        AdDeferredReporter.reportError(adSlot.getSlotId(), "", 60008, "");
                    } else {
                        AdReporter.reportError(adSlot.getSlotId(), "", 60008, "");
                    }
                    BLogger.e("", "");
                    return;
                }
                // Only the first ad is wrapped, and its AdInfo gets the slot's waterfall, timing,
                // request-count, retry-count and force fields.
                AdInfo adInfo = AdInfo.create(adSlot.getSlotId(), adSlot.getUnitId(), list.get(0));
                adInfo.setRequestTag(fetchRealTime);
                adInfo.setAppInfo(adSlot.getAppInfo());
                adInfo.setWebInfo(adSlot.getWebInfo());
                adInfo.setCpm(adSlot.getCpm());
                adInfo.setWfSwitch(adSlot.getWf_switch());
                adInfo.setWfSort(adSlot.getWf_sort());
                adInfo.setValidTime(adSlot.getValid_time());
                // The elapsed fetch time is valid only for the loaded report below, because it is
                // reset to 0 right after.
                adInfo.setFetchDuration(System.currentTimeMillis() - adSlot.getStartFetchTime());
                adInfo.setReqCount(adSlot.getReq_count());
                adInfo.setRetryCount(adSlot.getRty_cn());
                adInfo.setForceFlag(adSlot.isIs_force());
                RewardAdWrapper rewardAdWrapper = new RewardAdWrapper(list.get(0), adInfo);
                AdReporter.reportLoaded(adInfo);
                adInfo.setFetchDuration(0L);
                if (!deferredFill) {
                    AdReporter.reportFill(adInfo);
                }
                BLogger.d("", "", !deferredFill);
                if (rewardAdListener != null) {
                    rewardAdListener.onLoad(rewardAdWrapper);
                }
                if (loadCallback != null) {
                    loadCallback.awaitCacheReady();
                }
            }
        });
    }

    /**
     * Loads one splash ad. The listener is called only when SplashAdWrapper.canNotify(useType)
     * allows it, and there is no AdLoadCallback fallback.
     */
    public static void loadSplashAd(final UnionAdSlot adSlot, final UnionSplashAd.UnionSplashAdListener splashAdListener, final long startRequestTime, final int useType) {
        if (adSlot == null || !initialized) {
            if (splashAdListener != null) {
                splashAdListener.onError(60006, "");
            }
            AdReporter.reportError(adSlot == null ? 0 : adSlot.getSlotId(), "", initialized ? 60001 : 60006, "");
            BLogger.e("", "", true);
            return;
        }
        AdReporter.reportRequest(adSlot, "");
        KsScene scene = new KsScene.Builder(Long.parseLong(adSlot.getUnitId())).build();
        // Without a load manager the listener gets 60007 directly. The request has already been
        // reported above, but no error report is sent.
        if (KsAdSDK.getLoadManager() == null) {
            if (splashAdListener != null) {
                splashAdListener.onError(60007, "");
            }
            return;
        }
        BLogger.d("", "" + scene.getPosId());
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {

            // Set when the listener object is built, just before loadSplashScreenAd is called, so
            // both callbacks report the time since the request started.
            private long startTime = System.currentTimeMillis();

            @Override
            public void onError(int code, String message) {
                AdReporter.reportSplashLoadTime(startTime);
                AdReporter.reportError(adSlot, "", 60007, code + "" + message);
                BLogger.e("", "" + code + "" + message);
                // The error is always reported and logged, even when canNotify stops it from
                // reaching the listener.
                if (splashAdListener != null && SplashAdWrapper.canNotify(useType)) {
                    splashAdListener.onError(code, message);
                }
            }

            @Override
            public void onRequestResult(int i) {
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ad) {
                AdReporter.reportSplashLoadTime(startTime);
                // A null ad is treated as an empty fill, reported with 60008, and goes to the
                // listener only if canNotify allows it.
                if (ad == null) {
                    AdReporter.reportError(adSlot.getSlotId(), "", 60008, "");
                    BLogger.e("", "");
                    if (splashAdListener != null && SplashAdWrapper.canNotify(useType)) {
                        splashAdListener.onError(-1, "");
                    }
                    return;
                }
                // Unlike the other loaders, no request tag is set on the splash AdInfo.
                AdInfo adInfo = AdInfo.create(adSlot.getSlotId(), adSlot.getUnitId(), ad);
                adInfo.setAppInfo(adSlot.getAppInfo());
                adInfo.setWebInfo(adSlot.getWebInfo());
                adInfo.setCpm(adSlot.getCpm());
                adInfo.setWfSort(adSlot.getWf_sort());
                adInfo.setWfSwitch(adSlot.getWf_switch());
                adInfo.setUnitId(adSlot.getUnitId());
                SplashAdWrapper splashAdWrapper = new SplashAdWrapper(ad, adInfo);
                AdReporter.reportLoaded(adInfo);
                // 填充模式为 1 时只缓存，不回调
                if (SplashAdWrapper.getShowMode(1) != 1) {
                    // Only the show-mode check gates delivery here; canNotify is not checked on
                    // success.
                    if (splashAdListener != null) {
                        splashAdListener.onLoad(splashAdWrapper);
                    }
                } else {
                    // In held mode no load callback is made, and the held ad is reported instead.
                    AdReporter.reportSplashHeld(adInfo);
                }
                BLogger.d("", "" + splashAdWrapper.getAdInfo().getDescription());
            }
        });
    }

    /**
     * Loads draw ads. Results go either to the listener in one onLoad call or, when there is no
     * listener, into the caller's resultList.
     */
    public static void loadDrawAd(final UnionAdSlot adSlot, final List<UnionDrawVideoAd> resultList, final UnionDrawVideoAd.UnionDrawVideoAdListener drawAdListener, final String fetchRealTime) {
        if (adSlot == null || !initialized) {
            if (drawAdListener != null) {
                drawAdListener.onError(60006, "");
            }
            AdReporter.reportError(adSlot == null ? 0 : adSlot.getSlotId(), "", initialized ? 60001 : 60006, "");
            BLogger.e("", "", true);
            return;
        }
        BLogger.d("", "" + adSlot.getAdCount() + "" + adSlot.getUnitId());
        // Only the unit id and ad count go into the scene, and no request report is sent before
        // the load.
        KsScene scene = new KsScene.Builder(Long.parseLong(adSlot.getUnitId()))
                .adNum(adSlot.getAdCount())
                .build();
        // There is no load-callback fallback, so every error or empty result goes straight to the
        // listener.
        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String message) {
                if (drawAdListener != null) {
                    drawAdListener.onError(code, message);
                }
                AdReporter.reportError(adSlot, "", 60007, code + "" + message);
                BLogger.e("", "" + code + "" + message);
            }

            @Override
            public void onDrawAdLoad(List<KsDrawAd> list) {
                if (list == null || list.isEmpty()) {
                    if (drawAdListener != null) {
                        drawAdListener.onError(-1, "");
                    }
                    AdReporter.reportError(adSlot.getSlotId(), "", 60008, "");
                    BLogger.e("", "");
                    return;
                }
                List<UnionDrawVideoAd> adList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    // This AdInfo.create call takes an extra 0 argument and copies fewer slot
                    // fields than the feed loader does.
                    AdInfo adInfo = AdInfo.create(adSlot.getSlotId(), adSlot.getUnitId(), 0, list.get(i));
                    adInfo.setRequestTag(fetchRealTime);
                    adInfo.setAppInfo(adSlot.getAppInfo());
                    adInfo.setWebInfo(adSlot.getWebInfo());
                    adInfo.setExpressViewWidth(adSlot.getExpressViewWidth());
                    adInfo.setExpressViewHeight(adSlot.getExpressViewHeight());
                    DrawVideoAdImpl adWrapper = new DrawVideoAdImpl(list.get(i), adInfo);
                    // If there is both a listener and a resultList, only the listener gets the
                    // ads, and resultList is left as it was.
                    if (drawAdListener != null) {
                        adList.add(adWrapper);
                    } else if (resultList != null) {
                        resultList.add(adWrapper);
                    }
                    AdReporter.reportLoaded(adInfo);
                    // Each draw ad is reported as both loaded and filled as soon as it is wrapped.
                    AdReporter.reportFill(adInfo);
                    BLogger.d("", "" + adWrapper.toString());
                }
                if (drawAdListener != null) {
                    drawAdListener.onLoad(adList);
                }
            }
        });
    }

    /**
     * 广告缓存管理
     */
    public static void cacheAd(String adKey, AdInfo adInfo) {
        // An empty key or null info is ignored, so the map never holds null values or empty keys.
        if (TextUtils.isEmpty(adKey) || adInfo == null) {
            return;
        }
        // The map is created lazily, on the first valid entry.
        if (adCache == null) {
            adCache = new HashMap<>();
        }
        BLogger.d("", "" + adKey);
        // A duplicate key replaces the earlier AdInfo, and that earlier entry gets no removal
        // report.
        adCache.put(adKey, adInfo);
    }

    /**
     * Returns true only when the key was present. Only then is the removed AdInfo reported and
     * logged.
     */
    public static boolean removeAd(String adKey) {
        // A cache that was never created or is empty means no key can match, so this returns false
        // early.
        if (adCache == null || adCache.size() == 0) {
            return false;
        }
        // HashMap.remove returns null for an absent or null key, which leads to the false result
        // below.
        AdInfo adInfo = adCache.remove(adKey);
        if (adInfo != null) {
            BLogger.d("", "" + adKey);
            AdReporter.reportAdRemoved(adInfo);
            return true;
        }
        return false;
    }

}
