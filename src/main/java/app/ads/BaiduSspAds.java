/*
 * Loads native feed ads and reward-video ads through the BaiduNative and RewardVideoAd SDK classes
 * for the "ssp" platform, turns each result into the union SDK's wrapper types and reports each
 * lifecycle step through AdReporter. A null slot is rejected at once with error 60001. SDK load
 * failures go to the waterfall callback when there is one, otherwise to the listener, and are
 * reported as 60007, or as 60008 for an empty feed result. Reward video keeps its SDK object, the
 * AdInfo of the ad on screen and the show time in static fields, so only the most recent load is
 * tracked, and showRewardVideo acts only after loadRewardVideoAd has run. Clicks on installable
 * reward ads queue their AdInfo by package name, and reportInstall takes each queued entry out
 * once.
 */
package app.ads;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class BaiduSspAds {
    /**
     * Static so that showRewardVideo can reach it; each loadRewardVideoAd call replaces it, so a
     * show always targets the latest load.
     */
    private static RewardVideoAd rewardVideoAd;
    /**
     * Built in onAdShow and rebuilt in onAdClose from the current SDK object; the click, close and
     * completion reports all read it.
     */
    private static AdInfo currentAd;
    /**
     * Epoch milliseconds taken in onAdShow; onAdClose subtracts it, so an ad shown at 10000 and
     * closed at 40000 reports a play duration of 30000 ms.
     */
    private static long showTime;
    /**
     * Created lazily by addInstallListener, and reportInstall checks it for null first. Its keys
     * are weak, so an entry can drop out once nothing else holds that package-name string.
     */
    private static WeakHashMap<String, AdInfo> installQueue;

    // 显示百青藤激励视频广告
    public static void showRewardVideo() {
        // Does nothing before the first loadRewardVideoAd call.
        if (rewardVideoAd != null) {
            rewardVideoAd.show();
        }
    }

    // 加载百青藤信息流广告
    public static void loadFeedAd(
            UnionAdSlot slot,
            final UnionFeedAd.UnionFeedAdListener listener,
            final AdLoadCallback callback,
            final String source) {
        if (slot == null) {
            if (listener != null) {
                listener.onError(60001, "请求SSP信息流广告错误");
            }
            AdReporter.reportError(slot == null ? 0 : slot.getSlotId(),
                    "ssp",
                    60001,
                    "");
            Log.e("UAD_LOG", "请求SSP信息流广告错误 60001");
            return;
        }

        // From here on the slot is known to be non-null, so the callbacks below can read it
        // without checks.
        AdReporter.reportRequest(slot, "ssp");

        // Uses whichever activity the union utils report as current; the anonymous listener
        // captures slot, listener, callback and source for the asynchronous results.
        BaiduNative baiduNative = new BaiduNative(
                UnionActivityUtils.getInstance().getCurrentActivity(),
                slot.getUnitId(),
                new BaiduNative.BaiduNativeNetworkListener() {
                    @Override
                    public void onNativeFail(NativeErrorCode code) {
                        // With a callback, the failure goes to the fallback loader with
                        // "__sdk__tt" as target and "ssp" as the failed platform, and the listener
                        // hears nothing; without one, the listener gets the enum ordinal as its
                        // error code.
                        if (callback != null) {
                            callback.loadFallback("__sdk__tt", "ssp");
                        } else if (listener != null) {
                            listener.onError(code.ordinal(), code.toString());
                        }

                        AdReporter.reportError(slot.getSlotId(),
                                "ssp",
                                60007,
                                code.name());

                        Log.e("UAD_LOG", "请求SSP信息流广告失败 " + code.toString());
                    }

                    @Override
                    public void onNativeLoad(List<NativeResponse> list) {
                        // A null or empty result is reported as 60008 and is not passed to the
                        // callback, so no fallback is tried in this case.
                        if (list == null || list.size() == 0) {
                            if (listener != null) {
                                listener.onError(-1, "请求SSP信息流广告无返回数据");
                            }

                            AdReporter.reportError(slot.getSlotId(),
                                    "ssp",
                                    60008,
                                    "");

                            Log.e("UAD_LOG", "请求SSP信息流广告无返回数据");
                        } else {
                            List<UnionFeedAd> ads = new ArrayList<>();
                            Log.d("UAD_LOG", "请求SSP信息流广告 count " + list.size());
                            for (int i = 0; i < list.size(); i++) {
                                // Each response gets its own AdInfo carrying the slot's ids and
                                // display settings; three responses give three loaded/ready report
                                // pairs and one onLoad call with a list of three wrappers.
                                AdInfo adInfo = AdInfo.fromNative(slot.getSlotId(), slot.getUnitId(), list.get(i));
                                adInfo.setSource(source);
                                adInfo.setAppInfo(slot.getAppInfo());
                                adInfo.setWebInfo(slot.getWebInfo());
                                adInfo.setTemplate(slot.getTemplate());
                                adInfo.setExpressViewWidth(slot.getExpressViewWidth());
                                adInfo.setExpressViewHeight(slot.getExpressViewHeight());

                                FeedAdWrapper ad = new FeedAdWrapper(list.get(i), adInfo);

                                // Wrappers are collected only when a listener exists, but the
                                // loaded and ready reports run either way.
                                if (listener != null) {
                                    ads.add(ad);
                                }

                                AdReporter.reportLoaded(adInfo);
                                AdReporter.reportReady(adInfo);

                                Log.d("UAD_LOG", "请求SSP信息流广告成功 " + ad.toString());
                            }

                            if (listener != null) {
                                listener.onLoad(ads);
                            }
                        }
                    }
                });
        // The request is asynchronous and its result arrives in onNativeFail or onNativeLoad; the
        // download-confirm policy is passed to the SDK as 3.
        baiduNative.makeRequest(new RequestParameters.Builder().downloadAppConfirmPolicy(3).build());
    }

    // 加载百青藤激励视频广告
    public static void loadRewardVideoAd(
            final UnionAdSlot slot,
            final UnionRewardVideoAd.UnionRewardVideoAdListener listener,
            final AdLoadCallback callback,
            final String source) {
        if (slot == null) {
            if (listener != null) {
                listener.onError(60001, "请求SSP激励视频广告错误");
            }
            AdReporter.reportError(slot == null ? 0 : slot.getSlotId(),
                    "ssp",
                    60001,
                    "");
            Log.e("UAD_LOG", "请求SSP激励视频广告错误 60001");
            return;
        }

        AdReporter.reportRequest(slot, "ssp");

        // This wrapper holds no SDK object and only relays interaction events to its listener; it
        // goes to the caller at the end of this method.
        final UnionRewardVideoAd ad = new RewardAdWrapper(null, "ssp");
        rewardVideoAd = new RewardVideoAd(
                UnionActivityUtils.getInstance().getCurrentActivity(),
                slot.getUnitId(),
                new RewardVideoAd.RewardVideoAdListener() {
                    @Override
                    public void onAdShow() {
                        showTime = System.currentTimeMillis();

                        if (ad.getAdInteractionListener() != null) {
                            ad.getAdInteractionListener().onAdShow();
                        }

                        // The AdInfo is built at show time rather than at load time, so the loaded
                        // and ready reports for a reward video are sent only once it is shown.
                        currentAd = AdInfo.fromRewardVideo(slot.getSlotId(), slot.getUnitId(), rewardVideoAd);
                        currentAd.setSource(source);
                        currentAd.setAppInfo(slot.getAppInfo());
                        currentAd.setWebInfo(slot.getWebInfo());

                        AdReporter.reportLoaded(currentAd);
                        AdReporter.reportReady(currentAd);

                        Log.d("UAD_LOG", "请求SSP激励视频广告成功 ");
                    }

                    @Override
                    public void onAdClick() {
                        if (ad.getAdInteractionListener() != null) {
                            ad.getAdInteractionListener().onAdVideoBarClick();
                        }

                        AdReporter.reportClick(currentAd);

                        // Installable ads are queued by package name so that a later reportInstall
                        // call for that package can report the install against this ad.
                        if (currentAd.isInstallable()) {
                            // 检测应用状态
                            addInstallListener(currentAd.getPackageName(), currentAd);
                            AdReporter.reportCompleteClick(currentAd);
                        }
                    }

                    @Override
                    public void onAdClose(float timeRemaining) {
                        if (ad.getAdInteractionListener() != null) {
                            ad.getAdInteractionListener().onAdClose();
                        }

                        AdReporter.reportClose(currentAd);
                        AdReporter.reportPlayDuration(currentAd, System.currentTimeMillis() - showTime);

                        // Rebuilds the AdInfo after close so that any later report starts from a
                        // fresh object for the same SDK ad.
                        currentAd = AdInfo.fromRewardVideo(slot.getSlotId(), slot.getUnitId(), rewardVideoAd);
                    }

                    @Override
                    public void playCompletion() {
                        if (ad.getAdInteractionListener() != null) {
                            // Completing playback counts as a granted reward with amount 0 and an
                            // empty name, and verification is sent before the completion event.
                            ad.getAdInteractionListener().onRewardVerify(true, 0, "");
                            ad.getAdInteractionListener().onVideoComplete();
                        }
                        AdReporter.reportComplete(currentAd);
                        AdReporter.reportVideoEnd(currentAd);
                    }

                    @Override
                    public void onAdFailed(String message) {
                        // The waterfall loads its next layer while it has one left. Otherwise the
                        // listener receives the error.
                        if (callback != null && !callback.isExhausted()) {
                            callback.loadNext("ssp");
                        } else if (listener != null) {
                            listener.onError(-1, message);
                        }

                        AdReporter.reportError(slot.getSlotId(),
                                "ssp",
                                60007,
                                message);

                        // The error is reported and logged whichever path handled it.
                        Log.e("UAD_LOG", "请求百度激励视频广告失败 " + message);
                    }

                    @Override
                    public void onVideoDownloadSuccess() {
                        // 视频下载成功
                    }

                    @Override
                    public void onVideoDownloadFailed() {
                        // 视频下载失败
                    }
                });

        //加载广告，是否加载成功将在回调中通知
        rewardVideoAd.load();

        // onLoad runs as soon as load() has started, before the SDK reports any outcome, so the
        // listener can later still get onError, or the waterfall can move on, for this same
        // wrapper.
        if (listener != null) {
            listener.onLoad(ad);
        }
    }

    /**
     * Empty package names and null AdInfo are ignored; a later click for the same package replaces
     * the earlier entry.
     */
    public static void addInstallListener(String pkgName, AdInfo adInfo) {
        if (!TextUtils.isEmpty(pkgName)
                && adInfo != null) {
            if (installQueue == null) {
                installQueue = new WeakHashMap<>();
            }

            Log.d("UAD_LOG", "添加进SSP安装监听队列 " + pkgName);

            installQueue.put(pkgName, adInfo);
        }
    }

    /**
     * Returns true only when the package was queued. The entry is removed, so two calls with the
     * same name give true and then false, and each queued click reports one install at most.
     */
    public static boolean reportInstall(String pkgName) {
        if (installQueue != null && installQueue.size() != 0) {
            AdInfo adInfo = installQueue.remove(pkgName);
            if (adInfo != null) {
                Log.d("UAD_LOG", "安装SSP广告事件上报 " + pkgName);
                AdReporter.reportInstalled(adInfo);
                return true;
            }
        }

        return false;
    }
}
