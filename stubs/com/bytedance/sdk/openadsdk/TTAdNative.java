// Stand-in for the Pangle ad SDK's TTAdNative: loads ads of each kind for an AdSlot. Each load answers on the main
// thread: the slot's ad count of ads carrying its code id, price and extra info, or onError when the code id is empty.
// The stand-in's ad data is the code ids it has no video for (setNoFill): their video loads answer no ad (null).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

public class TTAdNative {
    private static final int ERROR_NO_CODE_ID = 40006;

    private static final Set<String> NO_FILL = ConcurrentHashMap.newKeySet();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /** The network has no video for that code id: its reward and full screen video loads answer no ad. */
    public static void setNoFill(String codeId) {
        NO_FILL.add(codeId);
    }

    // Answers onError and gives true when the slot has no code id.
    private boolean noCodeId(AdSlot adSlot, BiConsumer<Integer, String> onError) {
        if (TextUtils.isEmpty(adSlot.getCodeId())) {
            onError.accept(ERROR_NO_CODE_ID, "empty code id");
            return true;
        }
        return false;
    }

    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        // Answers on a later main-thread turn without any network request, whereas the real SDK
        // fetches the ads from its servers first.
        main.post(() -> {
            if (!noCodeId(adSlot, listener::onError)) {
                List<TTFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < adSlot.adCount; i++) {
                    ads.add(new TTFeedAd(context, adSlot));
                }
                listener.onFeedAdLoad(ads);
            }
        });
    }

    public void loadDrawFeedAd(AdSlot adSlot, DrawFeedAdListener listener) {
        main.post(() -> {
            if (!noCodeId(adSlot, listener::onError)) {
                List<TTDrawFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < adSlot.adCount; i++) {
                    ads.add(new TTDrawFeedAd(context, adSlot));
                }
                listener.onDrawFeedAdLoad(ads);
            }
        });
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener);
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener);
    }

    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener);
    }

    public void loadExpressDrawFeedAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpress(adSlot, listener);
    }

    private void loadExpress(AdSlot adSlot, NativeExpressAdListener listener) {
        main.post(() -> {
            if (!noCodeId(adSlot, listener::onError)) {
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < adSlot.adCount; i++) {
                    ads.add(new TTNativeExpressAd(context, adSlot));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        main.post(() -> {
            if (!noCodeId(adSlot, listener::onError)) {
                listener.onFullScreenVideoAdLoad(NO_FILL.contains(adSlot.getCodeId()) ? null
                        : new TTFullScreenVideoAd(context, adSlot));
                listener.onFullScreenVideoCached();
            }
        });
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        main.post(() -> {
            if (!noCodeId(adSlot, listener::onError)) {
                listener.onRewardVideoAdLoad(NO_FILL.contains(adSlot.getCodeId()) ? null
                        : new TTRewardVideoAd(context, adSlot));
                listener.onRewardVideoCached();
            }
        });
    }

    // Nothing is fetched over the network, so the answer always comes before the timeout (ms).
    public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
        main.post(() -> {
            if (!noCodeId(adSlot, listener::onError)) {
                listener.onSplashAdLoad(new TTSplashAd(context, adSlot));
            }
        });
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface DrawFeedAdListener {
        void onError(int code, String message);

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(TTSplashAd ad);

        void onTimeout();
    }
}
