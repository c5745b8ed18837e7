/*
 * Starts the WindAds SDK once from an "appId&appKey" string and loads full-screen (interstitial)
 * and reward-video ads for the "smb" platform, wrapping each in the union SDK's wrapper and
 * reporting its lifecycle through AdReporter. A load is refused with 60001, or with 60006 before
 * init. With preload set, load errors go to AdDeferredReporter instead and the ready report is
 * skipped. Each load sets a new listener on the SDK's shared instance, and that listener keeps the
 * AdInfo built on load success for its later play, click and close reports. Play duration comes
 * from one static start time shared by both ad kinds, and the show methods check SDK readiness
 * before showing.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.utils.UnionActivityUtils;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdListener;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

public class SigmobAds {
    /**
     * Becomes true only after a successful start. It blocks a second init and lets both loaders
     * run.
     */
    private static boolean initialized;

    /**
     * Epoch milliseconds written on play start of either ad kind; each close subtracts it, so two
     * ads overlapping in time would share it.
     */
    private static long lastPlayStart;

    public static void initSdk(Context context, String appConfig, boolean debug) {
        // Once initialized, later calls return at once. "id&key" splits into two parts, while
        // "id&" yields a single part because String.split drops trailing empty strings, so nothing
        // is started and no init report is sent.
        if (!initialized && !TextUtils.isEmpty(appConfig)) {
            String[] params = appConfig.split("&");
            if (params != null && params.length == 2) {
                String appId = params[0];
                String appKey = params[1];
                // With "&key" the split has two parts but an empty appId, so this branch is
                // skipped and init is reported with status 0.
                if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
                    BLogger.d("UAD_LOG", "Sigmob广告SDK初始化成功", true);

                    WindAds.sharedAds();
                    WindAds windAds = WindAds.sharedAds();
                    windAds.startWithOptions(context, new WindAdOptions(appId, appKey, true));
                    windAds.setDebugEnable(debug);
                    initialized = true;
                } else {
                    BLogger.d("UAD_LOG", "Sigmob广告SDK初始化失败, appKey不能为空", true);
                }
                // Sent only when the split gave exactly two parts, with status 1 if the SDK was
                // started and 0 if not.
                AdReporter.reportInit("smb", initialized ? 1 : 0, "");
            }
        }
    }

    public static void loadFullScreenVideoAd(
            final UnionAdSlot slot,
            final UnionFullScreenVideoAd.UnionFullScreenVideoAdListener listener,
            final AdLoadCallback callback,
            final String source,
            final boolean preload) {
        // The code is 60006 whenever the SDK is not initialized, and 60001 when it is initialized
        // but the slot is null.
        if (slot == null || !initialized) {
            if (listener != null) {
                listener.onError(60001, "请求Sigmob全屏视频广告错误");
            }
            if (preload) {
                AdDeferredReporter.reportError(slot == null ? 0 : slot.getSlotId(),
                        "smb",
                        initialized ? 60001 : 60006,
                        "");
            } else {
                AdReporter.reportError(slot == null ? 0 : slot.getSlotId(),
                        "smb",
                        initialized ? 60001 : 60006,
                        "");
            }
            BLogger.e("UAD_LOG", "请求Sigmob全屏视频广告错误 60001");
            return;
        }

        // The request report always goes to AdReporter, even when preload is set.
        AdReporter.reportRequest(slot, "smb");

        WindInterstitialAd interstitialAd = WindInterstitialAd.sharedInstance();
        WindInterstitialAdRequest request = new WindInterstitialAdRequest(slot.getUnitId(), null, null);

        // The wrapper carries the SDK instance and the request, so a later show can be given both.
        final FullScreenAdWrapper ad = new FullScreenAdWrapper(interstitialAd, request, "smb");
        interstitialAd.setWindInterstitialAdListener(new WindInterstitialAdListener() {
            // Null until onInterstitialAdLoadSuccess runs; reports sent before that get a null
            // AdInfo.
            private AdInfo adInfo = null;

            @Override
            public void onInterstitialAdClosed(String adId) {
                // Closing a full-screen ad counts as a granted reward and a finished video, sent
                // in the order verify, complete, close.
                if (ad.getAdInteractionListener() != null) {
                    ad.getAdInteractionListener().onRewardVerify(true, 0, "");
                    ad.getAdInteractionListener().onVideoComplete();
                    ad.getAdInteractionListener().onAdClose();
                }

                AdReporter.reportComplete(adInfo);
                AdReporter.reportVideoEnd(adInfo);
                AdReporter.reportClose(adInfo);
                AdReporter.reportPlayDuration(adInfo, System.currentTimeMillis() - lastPlayStart);
            }

            @Override
            public void onInterstitialAdClicked(String adId) {
                if (ad.getAdInteractionListener() != null) {
                    ad.getAdInteractionListener().onAdVideoBarClick();
                }

                AdReporter.reportClick(adInfo);
            }

            @Override
            public void onInterstitialAdPreLoadSuccess(String adId) {
                BLogger.d("UAD_LOG", "预加载Sigmob全屏视频广告成功 " + adId);
            }

            @Override
            public void onInterstitialAdPreLoadFail(String adId) {
                BLogger.d("UAD_LOG", "预加载Sigmob全屏视频广告数据返回失败 " + adId);
            }

            @Override
            public void onInterstitialAdLoadSuccess(String adId) {
                // Built on each load success from the slot's data. Fetch duration is now minus the
                // slot's start time, so a fetch started at 1000 that succeeds at 1800 records 800
                // ms.
                adInfo = new AdInfo(slot.getSlotId(), slot.getUnitId());
                adInfo.setPlatform("smb");
                adInfo.setSource(source);
                adInfo.setAppInfo(slot.getAppInfo());
                adInfo.setWebInfo(slot.getWebInfo());
                adInfo.setCpm(slot.getCpm());
                adInfo.setWfSwitch(slot.getWf_switch());
                adInfo.setWfSort(slot.getWf_sort());
                adInfo.setValidTime(slot.getValid_time());
                adInfo.setAdType("1");
                adInfo.setFetchDuration(System.currentTimeMillis() - slot.getStartFetchTime());
                adInfo.setReqCount(slot.getReq_count());
                adInfo.setRetryCount(slot.getRty_cn());

                ad.setAdInfo(adInfo);

                AdReporter.reportLoaded(adInfo);

                // Zeroed after the loaded report, so later reports that carry this AdInfo don't
                // repeat the fetch time.
                adInfo.setFetchDuration(0);

                // Preloaded ads skip the ready report at this point.
                if (!preload) {
                    AdReporter.reportReady(adInfo);
                }

                if (listener != null) {
                    listener.onLoad(ad);
                }

                BLogger.d("UAD_LOG", "请求Sigmob激励视频广告成功 " + adId);

                // The callback is told only after the listener has received the ad.
                if (callback != null) {
                    callback.awaitCacheReady();
                }
            }

            @Override
            public void onInterstitialAdLoadError(WindAdError windAdError, String adId) {
                // Load failures are reported as 60007 with "code:message" text, to the deferred
                // reporter when preloading and to the immediate one otherwise.
                if (preload) {
                    AdDeferredReporter.reportError(slot,
                            "smb",
                            60007,
                            windAdError.getErrorCode() + ":" + windAdError.getMessage());
                } else {
                    AdReporter.reportError(slot,
                            "smb",
                            60007,
                            windAdError.getErrorCode() + ":" + windAdError.getMessage());
                }

                BLogger.e("UAD_LOG", "请求Sigmob激励视频广告失败 " + windAdError.getErrorCode() + " : " + windAdError.getMessage());

                // The waterfall loads its next layer while it has one left. The error is reported
                // before either branch, so it is always recorded.
                if (callback != null && !callback.isExhausted()) {
                    callback.loadNext("smb");
                } else if (listener != null) {
                    listener.onError(windAdError.getErrorCode(), windAdError.getMessage());
                }
            }

            @Override
            public void onInterstitialAdPlayStart(String adId) {
                // The wrapper's cache time is copied into its AdInfo only when a load succeeded,
                // since the AdInfo is unset before that.
                if (adInfo != null) {
                    ad.getAdInfo().setCacheTime(ad.getCacheTime());
                }

                // Taken on each play start, so the duration reported on close runs from the most
                // recent start.
                lastPlayStart = System.currentTimeMillis();

                if (ad.getAdInteractionListener() != null) {
                    ad.getAdInteractionListener().onAdShow();
                }

                AdReporter.reportPlayStart(adInfo);
            }

            @Override
            public void onInterstitialAdPlayEnd(String adId) {

            }

            @Override
            public void onInterstitialAdPlayError(WindAdError windAdError, String adId) {
                // Play failures are reported as 60009 and always go to the immediate reporter,
                // even for preloaded ads.
                AdReporter.reportError(slot,
                        "smb",
                        60009,
                        windAdError.getErrorCode() + ":" + windAdError.getMessage());

                if (ad.getAdInteractionListener() != null) {
                    ad.getAdInteractionListener().onVideoError();
                }

                BLogger.e("UAD_LOG", "播放Sigmob激励视频广告失败 " + windAdError.getErrorCode() + " : " + windAdError.getMessage());
            }
        });

        interstitialAd.loadAd(UnionActivityUtils.getInstance().getCurrentActivity(), request);
    }

    /**
     * Works like loadFullScreenVideoAd, except that it sets no ad type, reports completion on play
     * end and grants the reward only from the close info.
     */
    public static void loadRewardVideoAd(
            final UnionAdSlot slot,
            final UnionRewardVideoAd.UnionRewardVideoAdListener listener,
            final AdLoadCallback callback,
            final String source,
            final boolean preload) {
        // Same refusal rules as the full-screen loader: 60006 before init and 60001 for a null
        // slot.
        if (slot == null || !initialized) {
            if (listener != null) {
                listener.onError(60001, "请求Sigmob激励视频广告错误");
            }
            if (preload) {
                AdDeferredReporter.reportError(slot == null ? 0 : slot.getSlotId(),
                        "smb",
                        initialized ? 60001 : 60006,
                        "");
            } else {
                AdReporter.reportError(slot == null ? 0 : slot.getSlotId(),
                        "smb",
                        initialized ? 60001 : 60006,
                        "");
            }
            BLogger.e("UAD_LOG", "请求Sigmob激励视频广告错误 60001");
            return;
        }

        AdReporter.reportRequest(slot, "smb");

        WindRewardedVideoAd rewardVideoAd = WindRewardedVideoAd.sharedInstance();
        WindRewardAdRequest request = new WindRewardAdRequest(slot.getUnitId(), null, null);

        final RewardAdWrapper ad = new RewardAdWrapper(rewardVideoAd, request, "smb");
        rewardVideoAd.setWindRewardedVideoAdListener(new WindRewardedVideoAdListener() {
            private AdInfo adInfo = null;

            @Override
            public void onVideoAdPreLoadSuccess(String adId) {
                BLogger.d("UAD_LOG", "预加载Sigmob激励视频广告成功 " + adId);
            }

            @Override
            public void onVideoAdPreLoadFail(String adId) {
                BLogger.d("UAD_LOG", "预加载Sigmob激励视频广告失败 " + adId);
            }

            @Override
            public void onVideoAdLoadSuccess(String adId) {
                // Filled in the same way as the full-screen AdInfo, but without an ad type; fetch
                // duration is now minus the slot's start time.
                adInfo = new AdInfo(slot.getSlotId(), slot.getUnitId());
                adInfo.setPlatform("smb");
                adInfo.setSource(source);
                adInfo.setAppInfo(slot.getAppInfo());
                adInfo.setWebInfo(slot.getWebInfo());
                adInfo.setCpm(slot.getCpm());
                adInfo.setWfSwitch(slot.getWf_switch());
                adInfo.setWfSort(slot.getWf_sort());
                adInfo.setValidTime(slot.getValid_time());
                adInfo.setFetchDuration(System.currentTimeMillis() - slot.getStartFetchTime());
                adInfo.setReqCount(slot.getReq_count());
                adInfo.setRetryCount(slot.getRty_cn());

                ad.setAdInfo(adInfo);

                AdReporter.reportLoaded(adInfo);

                adInfo.setFetchDuration(0);

                // Preloaded ads skip the ready report here as well.
                if (!preload) {
                    AdReporter.reportReady(adInfo);
                }

                if (listener != null) {
                    listener.onLoad(ad);
                }

                BLogger.d("UAD_LOG", "请求Sigmob激励视频广告成功 " + adId);

                if (callback != null) {
                    callback.awaitCacheReady();
                }
            }

            @Override
            public void onVideoAdPlayStart(String adId) {
                if (adInfo != null) {
                    ad.getAdInfo().setCacheTime(ad.getCacheTime());
                }

                lastPlayStart = System.currentTimeMillis();

                if (ad.getAdInteractionListener() != null) {
                    ad.getAdInteractionListener().onAdShow();
                }

                AdReporter.reportPlayStart(adInfo);
            }

            @Override
            public void onVideoAdPlayEnd(String adId) {
                // Here the completion event comes from play end, whereas the full-screen listener
                // sends it on close.
                if (ad.getAdInteractionListener() != null) {
                    ad.getAdInteractionListener().onVideoComplete();
                }

                AdReporter.reportVideoEnd(adInfo);
            }

            @Override
            public void onVideoAdPlayError(WindAdError windAdError, String adId) {
                AdReporter.reportError(slot,
                        "smb",
                        60009,
                        windAdError.getErrorCode() + ":" + windAdError.getMessage());

                if (ad.getAdInteractionListener() != null) {
                    ad.getAdInteractionListener().onVideoError();
                }

                BLogger.e("UAD_LOG", "播放Sigmob激励视频广告失败 " + windAdError.getErrorCode() + " : " + windAdError.getMessage());
            }

            @Override
            public void onVideoAdClosed(WindRewardInfo windRewardInfo, String adId) {
                // Reward verification and the complete report are sent only when the SDK says the
                // video was watched through; close and play duration are reported either way.
                if (windRewardInfo.isComplete()) {
                    if (ad.getAdInteractionListener() != null) {
                        ad.getAdInteractionListener().onRewardVerify(true, 0, "");
                    }

                    AdReporter.reportComplete(adInfo);
                }

                if (ad.getAdInteractionListener() != null) {
                    ad.getAdInteractionListener().onAdClose();
                }

                AdReporter.reportClose(adInfo);
                AdReporter.reportPlayDuration(adInfo, System.currentTimeMillis() - lastPlayStart);
            }

            @Override
            public void onVideoAdLoadError(WindAdError windAdError, String adId) {
                if (preload) {
                    AdDeferredReporter.reportError(slot,
                            "smb",
                            60007,
                            windAdError.getErrorCode() + ":" + windAdError.getMessage());
                } else {
                    AdReporter.reportError(slot,
                            "smb",
                            60007,
                            windAdError.getErrorCode() + ":" + windAdError.getMessage());
                }

                BLogger.e("UAD_LOG", "请求Sigmob激励视频广告失败 " + windAdError.getErrorCode() + " : " + windAdError.getMessage());

                // Same waterfall rule as the full-screen load error: the next layer is tried while
                // one remains, otherwise the listener gets the SDK's code and message.
                if (callback != null && !callback.isExhausted()) {
                    callback.loadNext("smb");
                } else if (listener != null) {
                    listener.onError(windAdError.getErrorCode(), windAdError.getMessage());
                }
            }

            @Override
            public void onVideoAdClicked(String adId) {
                if (ad.getAdInteractionListener() != null) {
                    ad.getAdInteractionListener().onAdVideoBarClick();
                }

                AdReporter.reportClick(adInfo);
            }
        });

        rewardVideoAd.loadAd(UnionActivityUtils.getInstance().getCurrentActivity(), request);
    }

    /**
     * Shows only when the SDK reports the request's placement as ready; otherwise an "smb" error
     * with no AdInfo is reported and nothing is shown.
     */
    public static void showInterstitial(WindInterstitialAd ad, WindInterstitialAdRequest request, Activity activity) {
        if (ad != null && request != null && ad.isReady(request.getPlacementId())) {
            ad.show(activity, request);
        } else {
            AdReporter.reportError((AdInfo) null, "smb");
        }
    }

    /**
     * Same readiness check as showInterstitial, using the reward-video SDK instance.
     */
    public static void showRewardVideo(WindRewardedVideoAd ad, WindRewardAdRequest request, Activity activity) {
        if (ad != null && request != null && ad.isReady(request.getPlacementId())) {
            ad.show(activity, request);
        } else {
            AdReporter.reportError((AdInfo) null, "smb");
        }
    }
}
