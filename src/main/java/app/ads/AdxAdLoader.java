/*
 * Bridges the Liquid ad SDK to the Union ad interfaces: once AdTool is initialized, each load
 * method turns a UnionAdSlot into a LiquidAdSlot, requests feed, splash, reward video or draw
 * video ads, and wraps each usable result with an AdInfo before handing it on. A response that
 * carries a non-empty payload is not shown as an ad; it is sent to AdLoadCallback.loadFallback
 * with the payload and extra info. When an AdLoadCallback is supplied it takes failures first, so
 * the listener hears of errors only when no callback exists or, for reward video, when the
 * callback reports itself exhausted. Splash takes no callback and gates its notifications through
 * SplashAdWrapper. A null slot is reported to the listener and logged before any request is made.
 */
package app.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidAdSlot;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.LiquidFeedAd;
import com.lannevel.adx.sdk.LiquidRewardVideoAd;
import com.lannevel.adx.sdk.LiquidSplashAd;
import com.lannevel.adx.sdk.ReportEngine;
import com.lannevel.adx.sdk.ad.AdxHelper;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.utils.UnionRewardAdCountUtils;

import java.util.ArrayList;
import java.util.List;

///  请求Liquid广告并包装为Union广告
public class AdxAdLoader {

    /**
     * Builds the AdTool configuration from the given values and passes configBack along with it;
     * the load methods below all reach the SDK through AdTool.getAdTool().getAdxManager().
     */
    static public void initialize(Context context,  String baseUrl,  String deviceId, boolean debug,
                                    String channel, ReportEngine reportEngine, boolean supportMultiProcess, final AdxHelper.ConfigBack configBack) {
        //// init for Liquid AD
        AdTool.initialize(new AdTool.Builder().setDebug(debug).setChannel(channel)
                        .setContext(context)
                        .setBaseUrl(baseUrl)
                        .setReportEngine(reportEngine)
                        .supportMultiProcess(supportMultiProcess)
                        .setDeviceId(deviceId)
                        .build()
                ,
                configBack);
    }

    /**
     * 请求Liquid信息流广告
     */
    public static void loadFeedAd(final UnionAdSlot unionAdSlot, final UnionFeedAd.UnionFeedAdListener feedAdListener, final AdLoadCallback pCallback) {
        // A null slot ends the call before any request, and the listener gets code -1 even when an
        // AdLoadCallback is supplied.
        if (unionAdSlot == null) {
            if (feedAdListener != null) {
                feedAdListener.onError(-1, "请求Liquid信息流广告 unionAdSlot = null");
            }
            Log.e("UAD_LOG", "请求Liquid信息流广告 unionAdSlot = null");
            return;
        }
        Log.d("UAD_LOG", "请求Liquid信息流广告 adCount = " + unionAdSlot.getAdCount());
        // Only the slot id, app info, web info and plugin flag go to the SDK; ad count, express
        // size and template stay in the UnionAdSlot and are used later when wrapping results.
        final LiquidAdSlot liquidAdSlot = new LiquidAdSlot.Builder().setSlotId(unionAdSlot.getSlotId()).setAppInfo(unionAdSlot.getAppInfo()).setWebInfo(unionAdSlot.getWebInfo()).setPlugin(unionAdSlot.isPlugin()).build();

        // One request is issued per adCount, each with its own listener, so adCount 3 can produce
        // up to three separate onLoad or onError calls on feedAdListener, each with its own list;
        // adCount 0 issues no request and produces no callback at all.
        for (int i = 0; i < unionAdSlot.getAdCount(); i++) {

            AdTool.getAdTool().getAdxManager().loadFeedAd(liquidAdSlot, new LiquidFeedAd.FeedAdListener() {
                @Override
                public void onError(int code, String msg) {
                    // With a callback present the failure is turned into a fallback load and the
                    // listener is not told; the SDK error code and message then survive only in
                    // the log.
                    if (pCallback != null) {
                        // The same two fixed arguments are used for every SDK error and empty
                        // result in the feed and draw paths.
                        pCallback.loadFallback("__sdk__tt" , "adx");
                    }
                    else if (feedAdListener != null) {
                        feedAdListener.onError(code, msg);
                    }
                    Log.e("UAD_LOG", "请求Liquid广告失败 " + code + " : " + msg);
                }

                @Override
                public void onLoad(List<LiquidFeedAd> list) {
                    // An empty or null response is handled like an SDK error, except that the
                    // listener gets code -1.
                    if (list == null || list.size() == 0) {
                        if (pCallback != null) {
                            pCallback.loadFallback("__sdk__tt" , "adx");
                        }
                        else if (feedAdListener != null) {
                            feedAdListener.onError(-1, "请求Liquid信息流广告无返回数据");
                        }
                        Log.e("UAD_LOG", "请求Liquid信息流广告无返回数据");
                        return;
                    }

                    // Each response builds its own list, so ads from different requests of the
                    // loop above are never merged into one onLoad call.
                    List<UnionFeedAd> feedAdList = new ArrayList<UnionFeedAd>();
                    for (int i = 0; i < list.size(); i++) {

                        LiquidFeedAd oneFeed = list.get(i);
                        if (oneFeed != null) {
                            String payLoad = oneFeed.getPayload();
                            oneFeed.getUuid();
                            // Any non-empty payload counts as a placeholder here, including
                            // "priority_ad", which the reward and draw paths treat as a normal ad.
                            // Returning drops wrappers already built from earlier entries of the
                            // same response: for [ad, placeholder, ad] the first ad is wrapped but
                            // never delivered, and loadFallback gets the placeholder's payload.
                            if (!TextUtils.isEmpty(payLoad)) {
                                if (pCallback != null) {
                                    pCallback.loadFallback(payLoad , oneFeed.getExtraInfo());
                                }
                                else if (feedAdListener != null) {
                                    feedAdListener.onError(-1, "请求Liquid信息流广告返回占位符");
                                }
                                Log.d("UAD_LOG", "请求Liquid信息流广告返回占位符");
                                return;
                            } else {
                                // The AdInfo carries the slot id, an empty second argument, the
                                // express view size and the template taken from the Union slot.
                                AdInfo adInfo = new AdInfo(unionAdSlot.getSlotId(), "");
                                adInfo.setExpressViewWidth(unionAdSlot.getExpressViewWidth());
                                adInfo.setExpressViewHeight(unionAdSlot.getExpressViewHeight());
                                adInfo.setTemplate(unionAdSlot.getTemplate());
                                FeedAdWrapper feedAdWraper= new FeedAdWrapper(list.get(i), adInfo);

                                // Without a listener the wrapper is built and logged but kept
                                // nowhere.
                                if (feedAdListener != null) {
                                    //回调给业务方的只是正常的广告，占位符已在上面return了
                                    feedAdList.add(feedAdWraper);
                                }
                                Log.d("UAD_LOG", "请求Liquid信息流广告成功 " + feedAdWraper.toString());
                            }
                        }
                    }
                    // If every entry in the response was null, the listener still gets onLoad,
                    // with an empty list.
                    if (feedAdListener != null) {
                        feedAdListener.onLoad(feedAdList);
                    }
                }
            });
        }

    }

    /**
     * 请求Liquid开屏广告
     */
    public static void loadSplashAd(final UnionAdSlot unionAdSlot, final UnionSplashAd.UnionSplashAdListener splashAdListener, final long timeout, final int adType) {
        // As in the feed path, a null slot is reported with -1 and logged before any request.
        if (unionAdSlot == null) {
            if (splashAdListener != null) {
                splashAdListener.onError(-1, "请求Liquid开屏广告 unionAdSlot = null");
            }
            Log.e("UAD_LOG", "请求Liquid开屏广告 unionAdSlot = null");
            return;
        }
        // Splash makes a single request regardless of adCount, and the slot does not carry
        // orientation.
        LiquidAdSlot slot = new LiquidAdSlot.Builder().setSlotId(unionAdSlot.getSlotId()).setAppInfo(unionAdSlot.getAppInfo()).setWebInfo(unionAdSlot.getWebInfo()).setPlugin(unionAdSlot.isPlugin()).build();
        // The timeout is handed to the SDK as the last argument; locally it is only echoed in the
        // timeout log.
        AdTool.getAdTool().getAdxManager().loadSplashAd(slot, new LiquidSplashAd.SplashAdListener() {
            @Override
            public void onError(int code, String msg) {
                if (splashAdListener != null) {
                    // Errors, timeouts and empty results reach the listener only when
                    // SplashAdWrapper.canNotify(adType) is true. Otherwise the failure is only
                    // logged. The original code is replaced by -1, and it survives only inside the
                    // message.
                    if (SplashAdWrapper.canNotify(adType)) {
                        splashAdListener.onError(-1, "请求Liquid开屏广告失败 " + code + " : " + msg);
                    }
                }
                Log.e("UAD_LOG", "请求Liquid开屏广告失败 " + code + " : " + msg);
            }

            @Override
            public void onTimeout() {
                if (splashAdListener != null) {
                    if (SplashAdWrapper.canNotify(adType)) {
                        splashAdListener.onTimeout();
                    }
                }
                Log.e("UAD_LOG", "请求Liquid开屏广告超时 timeout = " + timeout);
            }

            @Override
            public void onLoad(LiquidSplashAd splashAd) {
                // A null ad is reported like an error, still subject to the canNotify check, and
                // nothing is wrapped.
                if (splashAd == null) {
                    if (splashAdListener != null) {
                        if (SplashAdWrapper.canNotify(adType)) {
                            splashAdListener.onError(-1, "请求Liquid开屏广告无返回数据");
                        }
                    }
                    Log.e("UAD_LOG", "请求Liquid开屏广告无返回数据");
                    return;
                }
                // Unlike the feed and reward paths, the splash AdInfo gets no express size.
                AdInfo adInfo = new AdInfo(unionAdSlot.getSlotId(), "");
                SplashAdWrapper splashAdWrapper = new SplashAdWrapper(splashAd, adInfo);

                // If SplashAdWrapper.getShowMode(1) returns 1, the loaded ad is reported as
                // discarded through AdReporter and never reaches the listener. The wrapper is
                // still created so that its AdInfo can be reported.
                if (SplashAdWrapper.getShowMode(1) == 1) {
                    AdReporter.reportSplashHeld(adInfo);
                    Log.d("UAD_LOG", "请求Liquid开屏广告丢弃 ");
                } else {
                    if (splashAdListener != null) {
                        splashAdListener.onLoad(splashAdWrapper);
                    }
                    Log.d("UAD_LOG", "请求Liquid开屏广告成功 " + splashAdWrapper.toString());
                }
            }
        }, timeout);
    }

    /**
     * 请求Liquid激励视频广告
     */
    public static void loadRewardVideoAd(final UnionAdSlot unionAdSlot, final String tagSource, final UnionRewardVideoAd.UnionRewardVideoAdListener rewardVideoAdListener, final AdLoadCallback pCallback, String pSlotType, final boolean disableBackupLoad) {
        // A null slot is reported to the listener directly, skipping the callback and its
        // exhausted check.
        if (unionAdSlot == null) {
            if (rewardVideoAdListener != null) {
                rewardVideoAdListener.onError(-1, "请求Liquid激励视频广告 unionAdSlot = null");
            }
            Log.e("UAD_LOG", "请求Liquid激励视频广告 unionAdSlot = null");
            return;
        }
        // This method logs its request and its main outcomes through BLogger instead of Log.
        BLogger.d("UAD_LOG", "请求Liquid激励视频广告 adCount = " + unionAdSlot.getAdCount());
        // The reward slot also carries orientation, and the lines after it copy the waterfall and
        // caching fields the SDK needs for this ad type.
        LiquidAdSlot liquidAdSlot = new LiquidAdSlot.Builder().setSlotId(unionAdSlot.getSlotId()).setOrientation(unionAdSlot.getOrientation()).setAppInfo(unionAdSlot.getAppInfo()).setWebInfo(unionAdSlot.getWebInfo()).setPlugin(unionAdSlot.isPlugin()).build();
        liquidAdSlot.setCache_time(unionAdSlot.getCache_time());
        liquidAdSlot.setCpm(unionAdSlot.getCpm());
        // wf_sort becomes a String by concatenation, so a sort value of 2 is sent as "2".
        liquidAdSlot.setWf_sort(unionAdSlot.getWf_sort() + "");
        liquidAdSlot.setValid_time(unionAdSlot.getValid_time());
        liquidAdSlot.setWf_switch(unionAdSlot.getWf_switch());
        // tagSource is stored on the slot and is also what loadNext and the success AdInfo
        // receive, tying later retries to the same source.
        liquidAdSlot.setSource(tagSource);
        // disableBackupLoad goes to the SDK here and is checked again below before any backup list
        // is used.
        AdTool.getAdTool().getAdxManager().loadRewardVideoAd(liquidAdSlot, new LiquidRewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // While the callback is not exhausted the next source is tried and the listener
                // stays silent; once it is exhausted, the listener gets the SDK's own code and
                // message.
                if (pCallback != null) {
                    if(!pCallback.isExhausted()){
                        pCallback.loadNext(tagSource);
                    }
                    else{
                        if (rewardVideoAdListener != null) {
                            rewardVideoAdListener.onError(code, msg);
                        }
                    }
                }
                else if (rewardVideoAdListener != null) {
                    rewardVideoAdListener.onError(code, msg);
                }
                Log.e("UAD_LOG", "请求Liquid激励视频广告失败 " + code + " : " + msg);
            }

            @Override
            public void onLoad(LiquidRewardVideoAd rewardVideoAd) {
                // A null ad follows the same exhausted check as onError, but the listener gets
                // code -1 and a fixed message.
                if (rewardVideoAd == null) {
                    if (pCallback != null) {
                        if(!pCallback.isExhausted()){
                            pCallback.loadNext(tagSource);
                        }
                        else{
                            if (rewardVideoAdListener != null) {
                                rewardVideoAdListener.onError(-1, "请求Liquid激励视频广告无返回数据");
                            }
                        }
                    }
                    else if (rewardVideoAdListener != null) {
                        rewardVideoAdListener.onError(-1, "请求Liquid激励视频广告无返回数据");
                    }
                    Log.e("UAD_LOG", "请求Liquid激励视频广告无返回数据");
                    return;
                }

                // The checks below run in a fixed order: a non-empty backup list first, then a
                // placeholder payload, and only then a normal ad.
                List<String> adxBackupList = rewardVideoAd.getAdxBackupList();
                String payLoad = rewardVideoAd.getPayload();
                rewardVideoAd.getUuid();
                BLogger.d("UAD_LOG", "choose payload=" + (adxBackupList == null ? 0 : adxBackupList.size()) );
                // Whenever a non-empty backup list is present and backups are allowed, the payload
                // is never looked at; the method returns from this branch in every case.
                if (adxBackupList != null && adxBackupList.size() != 0 && !disableBackupLoad) {
                    // Backups are handed over only to a callback that can still load; the wrapper
                    // built here goes to the callback, not to the listener.
                    if (pCallback != null && !pCallback.isExhausted()) {
                        AdInfo adInfo = new AdInfo(unionAdSlot.getSlotId(), "");
                        adInfo.setExpressViewWidth(unionAdSlot.getExpressViewWidth());
                        adInfo.setExpressViewHeight(unionAdSlot.getExpressViewHeight());
                        RewardAdWrapper impl = new RewardAdWrapper(rewardVideoAd, adInfo);
                        // onRewardVerify runs before loadNextAsyncRetry, so the callback already holds
                        // the list when it is told about the extra info.
                        pCallback.onRewardVerify(adxBackupList, impl);
                        pCallback.loadNextAsyncRetry(rewardVideoAd.getExtraInfo());
                        Log.d("UAD_LOG", "backupListener1:"+pCallback.getClass().getName());
                    }
                    else{
                        // With no callback, or an exhausted one, the backup list is dropped and
                        // the listener gets -1; an exhausted callback is not told.
                        if (rewardVideoAdListener != null) {
                            rewardVideoAdListener.onError(-1, "请求Liquid激励视频广告返回占位符3");
                        }
                    }
                    Log.d("UAD_LOG", "请求Liquid激励视频广告返回占位符4");
                    return;
                }

                // "priority_ad" is the one non-empty payload treated as a normal ad, so it falls
                // through to the success branch.
                if (!TextUtils.isEmpty(payLoad) && !"priority_ad".equals(payLoad)) {
                    if (pCallback != null) {
                        // An exhausted callback is skipped and the placeholder is reported to the
                        // listener as an error instead.
                        if(!pCallback.isExhausted()){
                            pCallback.loadFallback(payLoad , rewardVideoAd.getExtraInfo());
                        }
                        else{
                            if (rewardVideoAdListener != null) {
                                rewardVideoAdListener.onError(-1, "请求Liquid激励视频广告返回占位符1");
                            }
                        }
                    }
                    else if (rewardVideoAdListener != null) {
                        rewardVideoAdListener.onError(-1, "请求Liquid激励视频广告返回占位符1");
                    }
                    BLogger.d("UAD_LOG", "请求Liquid激励视频广告返回占位符2");
                    return;
                } else {
                    // The success AdInfo carries more than the other paths: size, cpm, waterfall
                    // switch and sort, valid time and source.
                    AdInfo adInfo = new AdInfo(unionAdSlot.getSlotId(), "");
                    adInfo.setExpressViewWidth(unionAdSlot.getExpressViewWidth());
                    adInfo.setExpressViewHeight(unionAdSlot.getExpressViewHeight());
                    adInfo.setCpm(unionAdSlot.getCpm());
                    adInfo.setWfSwitch(unionAdSlot.getWf_switch());
                    adInfo.setWfSort(unionAdSlot.getWf_sort());
                    adInfo.setValidTime(unionAdSlot.getValid_time());
                    adInfo.setSource(tagSource);
                    RewardAdWrapper rewardVideoAdWrapper = new RewardAdWrapper(rewardVideoAd, adInfo);

                    // The reward count rises only when an ad is actually handed to a listener.
                    if (rewardVideoAdListener != null) {
                        rewardVideoAdListener.onLoad(rewardVideoAdWrapper);
                        UnionRewardAdCountUtils.addRewardAdCount();
                    }
                    BLogger.d("UAD_LOG", "请求Liquid激励视频广告成功 " + rewardVideoAdWrapper.toString());
                    // awaitCacheReady runs after the listener has been notified and is called even
                    // when no listener was given.
                    if (pCallback != null) {
                        pCallback.awaitCacheReady();
                    }
                }
            }
        }, disableBackupLoad);


    }

    /**
     * 请求Liquid视频流广告
     */
    public static void loadDrawVideoAd(final UnionAdSlot unionAdSlot, final List<UnionDrawVideoAd> list, final UnionDrawVideoAd.UnionDrawVideoAdListener drawVideoAdListener, final AdLoadCallback pCallback) {
        // A null slot is reported with -1 and logged before any request.
        if (unionAdSlot == null) {
            if (drawVideoAdListener != null) {
                drawVideoAdListener.onError(-1, "请求Liquid视频流广告 unionAdSlot = null");
            }
            Log.e("UAD_LOG", "请求Liquid视频流广告 unionAdSlot = null");
            return;
        }
        Log.d("UAD_LOG", "请求Liquid视频流广告 adCount = " + unionAdSlot.getAdCount());
        // As in the feed path, only the slot id, app info, web info and plugin flag reach the SDK.
        final LiquidAdSlot liquidAdSlot = new LiquidAdSlot.Builder().setSlotId(unionAdSlot.getSlotId()).setAppInfo(unionAdSlot.getAppInfo()).setWebInfo(unionAdSlot.getWebInfo()).setPlugin(unionAdSlot.isPlugin()).build();

        // As in the feed path, each of the adCount requests reports separately, so the listener
        // may get several onLoad or onError calls.
        for (int i = 0; i < unionAdSlot.getAdCount(); i++) {
            AdTool.getAdTool().getAdxManager().loadDrawVideoAd(liquidAdSlot, new LiquidDrawVideoAd.DrawVideoAdListener() {
                @Override
                public void onError(int code, String msg) {
                    // With a callback present, errors become a fallback load with fixed arguments
                    // and the listener is not told.
                    if (pCallback != null) {
                        pCallback.loadFallback("__sdk__tt" , "adx");
                    }
                    else if (drawVideoAdListener != null) {
                        drawVideoAdListener.onError(code, msg);
                    }
                    Log.e("UAD_LOG", "请求Liquid视频流广告失败 " + code + " : " + msg);
                }

                @Override
                public void onLoad(List<LiquidDrawVideoAd> adList) {
                    // A null or empty list is handled like an error, except that the listener gets
                    // code -1.
                    if (adList == null || adList.size() == 0) {
                        if (pCallback != null) {
                            pCallback.loadFallback("__sdk__tt" , "adx");
                        }
                        else if (drawVideoAdListener != null) {
                            drawVideoAdListener.onError(-1, "请求Liquid视频流广告无返回数据");
                        }
                        Log.e("UAD_LOG", "请求Liquid视频流广告无返回数据");
                        return;
                    }

                    List<UnionDrawVideoAd> drawVideoAdList = new ArrayList<UnionDrawVideoAd>();
                    for (int i = 0; i < adList.size(); i++) {
                        LiquidDrawVideoAd oneDrawVideo = adList.get(i);
                        if (oneDrawVideo != null){
                            String payLoad = oneDrawVideo.getPayload();
                            oneDrawVideo.getUuid();
                            // A non-empty payload other than "priority_ad" marks a placeholder;
                            // returning drops any ads already wrapped from earlier entries of this
                            // response.
                            if (!TextUtils.isEmpty(payLoad) && !"priority_ad".equals(payLoad)) {
                                if (pCallback != null) {
                                    pCallback.loadFallback(payLoad , oneDrawVideo.getExtraInfo());
                                }
                                else if (drawVideoAdListener != null) {
                                    drawVideoAdListener.onError(-1, "请求Liquid视频流广告返回占位符");
                                }
                                Log.d("UAD_LOG", "请求Liquid视频流广告返回占位符");
                                return;
                            } else {
                                AdInfo adInfo = new AdInfo(unionAdSlot.getSlotId(), "");
                                adInfo.setExpressViewWidth(unionAdSlot.getExpressViewWidth());
                                adInfo.setExpressViewHeight(unionAdSlot.getExpressViewHeight());
                                DrawVideoAdImpl oneAd = new DrawVideoAdImpl(adList.get(i), adInfo);

                                // Ads go to the listener's list when a listener exists, otherwise
                                // into the caller's list; with both null they are built, logged
                                // and dropped.
                                if (drawVideoAdListener != null) {
                                    drawVideoAdList.add(oneAd);
                                } else if (list != null) {
                                    list.add(oneAd);
                                }
                                Log.d("UAD_LOG", "请求Liquid视频流流广告成功 " + oneAd.toString());
                            }
                        }
                    }
                    // When a listener exists the caller's list receives nothing, and an all-null
                    // response still produces onLoad with an empty list.
                    if (drawVideoAdListener != null) {
                        drawVideoAdListener.onLoad(drawVideoAdList);
                    }
                }
            });
        }
    }

}
