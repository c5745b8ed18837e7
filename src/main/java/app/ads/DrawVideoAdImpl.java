/*
 * Wraps one draw-style video ad from one of three backing sources, tagged "tt", "ks" or "adx",
 * behind the UnionDrawVideoAd interface. Each constructor stores one backing ad.
 * setInteractionListener does the real setup: it builds or renders the ad view and hooks the
 * source's callbacks, which forward to the caller's interaction and video listeners and report to
 * AdReporter. render() then starts playback for adx, or the detail-card animation for a tt feed
 * ad. On a tt feed ad, render() needs setInteractionListener to have run first, because only
 * createDrawView sets the view holder that startDetailAnimation uses. release() drops the ad
 * references, cancels the animator and pending posts, and clears both listeners.
 */
package app.ads;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.ui.DrawVideoAdViewHolder;
import com.lannevel.union.sdk.utils.UIUtils;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds at most one backing ad. The tt feed and tt express cases share the "tt" tag and are told
 * apart only by which ad field is non-null.
 */
public class DrawVideoAdImpl implements UnionDrawVideoAd {

    /**
     * Set once by the constructor. Every getter compares it ignoring case to pick the branch.
     */
    private String source;
    /**
     * The callbacks read this field each time they fire instead of capturing it. release() sets it
     * to null, after which the SDK callbacks still report but forward nothing.
     */
    private UnionDrawVideoAd.InteractionListener interactionListener;
    /**
     * Can be set before or after setup, because every video callback reads the field when the
     * event arrives.
     */
    private UnionDrawVideoAd.VideoListener videoListener;
    private TTDrawFeedAd ttFeedAd;
    private TTNativeExpressAd ttExpressAd;
    private KsDrawAd ksAd;
    private LiquidDrawVideoAd adxAd;
    /**
     * Set only by createDrawView, so it stays null for the ks, express and adx paths. The delayed
     * posts and animation callbacks that touch it depend on it being present.
     */
    private DrawVideoAdViewHolder viewHolder;
    /**
     * Filled by setInteractionListener on the tt feed path. getDrawView returns it, so it is null
     * until that call has run.
     */
    private View drawView;
    /**
     * Set only when render() actually did something. For ks and tt express ads it stays false, and
     * render() does nothing on every call.
     */
    private boolean rendered;
    /**
     * Source of the argument for every AdReporter call. It also supplies the id, title and
     * duration for tt and ks ads.
     */
    private AdInfo adData;
    /**
     * Shared by all three sets of video callbacks. Start and continue set it to the current time,
     * and pause reports the elapsed time. For example, a start at 10000 and a pause at 13500
     * report 3500 ms.
     */
    private long playStartTime = 0;

    public DrawVideoAdImpl(TTDrawFeedAd ad, AdInfo adData) {
        this.source = "tt";
        ttFeedAd = ad;
        this.adData = adData;
    }

    public DrawVideoAdImpl(TTNativeExpressAd ad, AdInfo adData) {
        this.source = "tt";
        ttExpressAd = ad;
        this.adData = adData;
    }

    public DrawVideoAdImpl(KsDrawAd ad, AdInfo adData) {
        this.source = "ks";
        ksAd = ad;
        this.adData = adData;
    }

    public DrawVideoAdImpl(LiquidDrawVideoAd ad, AdInfo adData) {
        this.source = "adx";
        adxAd = ad;
        this.adData = adData;
    }

    /**
     * Rounds by adding 0.5 before the int cast. At density 2.625, 28 dp gives 73.5 + 0.5 = 74 px
     * and 16 dp gives 42.5, which truncates to 42 px.
     */
    private int dpToPx(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Inflates the ad layout, fills it from the feed ad's assets, places the SDK's own ad view
     * inside it, and registers the interaction, video and download callbacks. Returns null for a
     * null ad. It replaces viewHolder as a side effect.
     */
    private View createDrawView(TTDrawFeedAd ad) {
        if (ad == null) {
            return null;
        }
        Context context = AdUnionTool.getAdTool().getContext();
        ad.setCanInterruptVideoPlay(true);
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_ad_draw_video, null);
        viewHolder = new DrawVideoAdViewHolder(view);
        viewHolder.video_layout.setVisibility(View.VISIBLE);
        View adView = ad.getAdView();

        ad.setCanInterruptVideoPlay(true);

        // Glide loads the icon URL when one is present. Otherwise both image views fall back to
        // the ad's logo bitmap.
        if (ad.getIcon() != null && ad.getIcon().getImageUrl() != null) {
            Glide.with(context).load(ad.getIcon().getImageUrl()).into(viewHolder.iv_head_icon);
            Glide.with(context).load(ad.getIcon().getImageUrl()).into(viewHolder.iv_app_icon);
        } else {
            viewHolder.iv_head_icon.setImageBitmap(ad.getAdLogo());
            viewHolder.iv_app_icon.setImageBitmap(ad.getAdLogo());
        }

        // With no cover URL, img_thumb keeps whatever the layout gives it.
        if (ad.getVideoCoverImage() != null && ad.getVideoCoverImage().getImageUrl() != null) {
            Glide.with(context).load(ad.getVideoCoverImage().getImageUrl()).into(viewHolder.img_thumb);
        }

        // The same title fills both the nickname and app-name views, and the same description
        // fills both description views.
        viewHolder.user_nick_name.setText(ad.getTitle());
        viewHolder.tv_app_name.setText(ad.getTitle());
        viewHolder.tv_desc.setText(ad.getDescription());
        viewHolder.tv_app_desc.setText(ad.getDescription());
        Drawable logoDrawable = context.getResources().getDrawable(R.mipmap.draw_video_ad_logo_icon);
        // Sizes the logo in dp so it lines up with the text on any screen density.
        logoDrawable.setBounds(0, 0, this.dpToPx(context, 28.0F), this.dpToPx(context, 16.0F));
        ImageSpan span = new ImageSpan(logoDrawable);
        // The span covers characters 1 to 3, the letters "ad", so they render as the logo while
        // the leading space stays as a gap after the description text.
        SpannableString spannableString = new SpannableString(" ad");
        spannableString.setSpan(span, 1, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        viewHolder.tv_desc.append(spannableString);

        // Clearing first keeps the container holding only this ad's view.
        viewHolder.video_layout.removeAllViews();
        viewHolder.video_layout.addView(adView);

        // Scales the SDK duration by 1000 and truncates it. For example, 15.25 gives 15250 as the
        // progress bar's maximum.
        int videoDurationMs = (int) (ad.getVideoDuration() * 1000);
        viewHolder.pb_ad.setMax(videoDurationMs);

        // The close button slides the detail card 1000 px to the left over 300 ms. When that
        // finishes, the ll_ad_detail strip slides back to translation 0.
        viewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder.rl_ad_detail_card
                        .animate()
                        .translationX(-1000)
                        .setDuration(300L)
                        .setListener(new Animator.AnimatorListener() {

                            @Override
                            public void onAnimationStart(Animator animator) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                // viewHolder can be null if release() ran during the 300 ms slide.
                                // The position check makes the strip return only when the card
                                // really ended off-screen at -1000.
                                if (viewHolder != null && viewHolder
                                        .rl_ad_detail_card.getTranslationX()
                                        == -1000.0F) {
                                    viewHolder
                                            .ll_ad_detail
                                            .animate()
                                            .translationX(0f)
                                            .setDuration(300L)
                                            .start();
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {
                            }
                        })
                        .start();
            }
        });

        viewHolder.tv_video_ad_action.setSelected(true);
        // When the button text equals the view_detail string, both action views get " >" appended.
        // For example, "X" becomes "X >". Any other text is shown unchanged.
        if (context.getResources().getString(R.string.view_detail).equals(ad.getButtonText())) {
            viewHolder.btn_video_ad_action.setText(ad.getButtonText() + " >");
            viewHolder.tv_video_ad_action.setText(ad.getButtonText() + " >");
        } else {
            viewHolder.btn_video_ad_action.setText(ad.getButtonText());
            viewHolder.tv_video_ad_action.setText(ad.getButtonText());
        }

        // layout_container_ad is both the registered container and the only plain click view.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(viewHolder.layout_container_ad);
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(viewHolder.btn_video_ad_action);
        creativeViews.add(viewHolder.tv_video_ad_action);
        ad.registerViewForInteraction(viewHolder.layout_container_ad, clickViews, creativeViews,
                new TTNativeAd.AdInteractionListener() {

                    // Clicks on the container come through onAdClicked, clicks on the two action
                    // views through onAdCreativeClick; both are reported and passed on.
                    @Override
                    public void onAdClicked(View view, TTNativeAd ttNativeAd) {

                        AdReporter.reportClick(adData);

                        if (interactionListener != null) {
                            interactionListener.onAdClick(view, 0);
                        }
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {

                        AdReporter.reportClick(adData);

                        if (interactionListener != null) {
                            interactionListener.onAdClick(view, 0);
                        }
                    }

                    @Override
                    public void onAdShow(TTNativeAd ttNativeAd) {
                        // This callback carries no view, so the caller gets null and type 0.
                        AdReporter.reportShow(adData);

                        if (interactionListener != null) {
                            interactionListener.onAdShow(null, 0);
                        }
                    }
                });

        // Each event goes to the caller's video listener. Completion and error are also reported,
        // and start, continue and pause drive playStartTime.
        ad.setVideoAdListener(new TTFeedAd.VideoAdListener() {
            @Override
            public void onProgressUpdate(long current, long duration) {
                if (videoListener != null) {
                    videoListener.onProgressUpdate(current, duration);
                }
            }

            @Override
            public void onVideoAdComplete(TTFeedAd ttFeedAd) {
                AdReporter.reportVideoComplete(adData);

                if (videoListener != null) {
                    videoListener.onVideoAdComplete();
                }
            }

            @Override
            public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
                playStartTime = System.currentTimeMillis();

                if (videoListener != null) {
                    videoListener.onVideoAdContinuePlay();
                }
            }

            @Override
            public void onVideoAdPaused(TTFeedAd ttFeedAd) {
                // Pause reports time since the last start or continue and then resets the start
                // to 0. A pause without a prior start therefore reports the current epoch time in
                // milliseconds as the duration.
                AdReporter.reportPlayDuration(adData, System.currentTimeMillis() - playStartTime);
                playStartTime = 0;

                if (videoListener != null) {
                    videoListener.onVideoAdPaused();
                }
            }

            @Override
            public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
                playStartTime = System.currentTimeMillis();

                if (videoListener != null) {
                    videoListener.onVideoAdStartPlay();
                }
            }

            @Override
            public void onVideoError(int code, int extra) {
                if (videoListener != null) {
                    videoListener.onVideoError(code, extra);
                }

                // The report carries the slot id, the source tag, the fixed code 60009 and the two
                // SDK codes joined by a colon. For example, code 3 with extra 5 gives "3:5".
                AdReporter.reportVideoError(adData.getSlotId(), "tt", 60009, code + ":" + extra);
            }

            @Override
            public void onVideoLoad(TTFeedAd ttFeedAd) {
                if (videoListener != null) {
                    videoListener.onVideoLoad();
                }
            }
        });

        // 4: download-type ad
        if (ad.getInteractionType() == 4) {
            // The two flags belong to this listener instance. They make the download start and the
            // download finish each report once, however often the SDK repeats the callbacks.
            ad.setDownloadListener(new TTAppDownloadListener() {
                private boolean activeReported = false;
                private boolean finishedReported = false;

                @Override
                public void onIdle() {
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    // This fires repeatedly while progress changes. Only the first call reports.
                    if (!activeReported) {
                        Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载开始");
                        AdReporter.reportDownloadStart(adData);
                        activeReported = true;
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载出错");
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    if (!finishedReported) {
                        Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载完成");
                        AdReporter.reportDownloadFinish(adData);

                        // After the finish report, adData is cached with TtAdLoader under its own
                        // cache key. This is skipped when adData is null.
                        if (adData != null) {
                            String md5 = adData.getCacheKey();
                            Log.d("UAD_LOG", "准备安装头条Draw视频流广告(自渲染) " + md5);
                            TtAdLoader.cacheAd(md5, adData);
                        }

                        finishedReported = true;
                    }
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                }
            });
        }

        return view;
    }

    /**
     * One KsDrawAd listener delivers both interaction and video events. Each is forwarded to the
     * caller first and reported second.
     */
    private void bindKsListener() {
        ksAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                if (interactionListener != null) {
                    // This callback carries no view or type, so the caller gets null and 0.
                    interactionListener.onAdClick(null, 0);
                }

                AdReporter.reportClick(adData);
            }

            @Override
            public void onAdShow() {
                if (interactionListener != null) {
                    interactionListener.onAdShow(null, 0);
                }

                AdReporter.reportShow(adData);
            }

            @Override
            public void onVideoPlayEnd() {
                AdReporter.reportVideoComplete(adData);

                if (videoListener != null) {
                    videoListener.onVideoAdComplete();
                }
            }

            @Override
            public void onVideoPlayError() {
                if (videoListener != null) {
                    // The callback carries no codes, so both the caller and the report get the
                    // fixed value 403, sent as "403:403" in the report.
                    videoListener.onVideoError(403, 403);
                }

                AdReporter.reportVideoError(adData.getSlotId(), "ks", 60009, "403:403");
            }

            @Override
            public void onVideoPlayPause() {
                // Uses the same timing rule as the other pause callbacks: it reports the time
                // since the last start or resume, then resets the start time to 0.
                AdReporter.reportPlayDuration(adData, System.currentTimeMillis() - playStartTime);
                playStartTime = 0;

                if (videoListener != null) {
                    videoListener.onVideoAdPaused();
                }
            }

            @Override
            public void onVideoPlayResume() {
                playStartTime = System.currentTimeMillis();

                if (videoListener != null) {
                    videoListener.onVideoAdContinuePlay();
                }
            }

            @Override
            public void onVideoPlayStart() {
                playStartTime = System.currentTimeMillis();

                if (videoListener != null) {
                    videoListener.onVideoAdStartPlay();
                }
            }
        });
    }

    /**
     * The express ad renders its own view. Its render success or failure goes to the caller
     * through the listener bound here, so this must run before render().
     */
    private void bindExpressListener() {
        ttExpressAd.setCanInterruptVideoPlay(true);
        ttExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (interactionListener != null) {
                    interactionListener.onAdClick(view, type);
                }

                AdReporter.reportClick(adData);
            }

            @Override
            public void onAdShow(View view, int type) {
                if (interactionListener != null) {
                    interactionListener.onAdShow(view, type);
                }

                AdReporter.reportShow(adData);
            }

            // A render failure is only forwarded to the caller. Nothing is reported.
            @Override
            public void onRenderFail(View view, String message, int code) {
                if (interactionListener != null) {
                    interactionListener.onRenderFail(view, message, code);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The view and size passed to the caller come from the SDK's own render.
                if (interactionListener != null) {
                    interactionListener.onRenderSuccess(view, width, height);
                }
            }
        });

        // Mirrors the feed ad's video callbacks, using the express SDK's method names.
        ttExpressAd.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
            @Override
            public void onVideoAdStartPlay() {
                playStartTime = System.currentTimeMillis();

                if (videoListener != null) {
                    videoListener.onVideoAdStartPlay();
                }
            }

            @Override
            public void onVideoAdPaused() {
                AdReporter.reportPlayDuration(adData, System.currentTimeMillis() - playStartTime);
                playStartTime = 0;

                if (videoListener != null) {
                    videoListener.onVideoAdPaused();
                }
            }

            @Override
            public void onVideoAdContinuePlay() {
                playStartTime = System.currentTimeMillis();

                if (videoListener != null) {
                    videoListener.onVideoAdContinuePlay();
                }
            }

            @Override
            public void onProgressUpdate(long current, long duration) {
                if (videoListener != null) {
                    videoListener.onProgressUpdate(current, duration);
                }
            }

            @Override
            public void onVideoLoad() {
                if (videoListener != null) {
                    videoListener.onVideoLoad();
                }
            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {
                if (videoListener != null) {
                    videoListener.onVideoError(errorCode, extraCode);
                }

                // Uses the same report format as the feed path: slot id, "tt", 60009 and
                // "errorCode:extraCode".
                AdReporter.reportVideoError(adData.getSlotId(), "tt", 60009, errorCode + ":" + extraCode);
            }

            @Override
            public void onVideoAdComplete() {
                AdReporter.reportVideoComplete(adData);

                if (videoListener != null) {
                    videoListener.onVideoAdComplete();
                }
            }

            @Override
            public void onClickRetry() {
            }
        });
        // 4: download-type ad
        if (ttExpressAd.getInteractionType() == 4) {
            // Works like the feed path's download listener: start and finish report at most once
            // each, then adData is cached under its cache key.
            ttExpressAd.setDownloadListener(new TTAppDownloadListener() {
                private boolean activeReported = false;
                private boolean finishedReported = false;

                @Override
                public void onIdle() {
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    if (!activeReported) {
                        Log.d("UAD_LOG", "头条Draw视频流广告(模版)下载开始");
                        AdReporter.reportDownloadStart(adData);
                        activeReported = true;
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    Log.d("UAD_LOG", "头条Draw视频流广告(模版)下载出错");
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    if (!finishedReported) {
                        Log.d("UAD_LOG", "头条Draw视频流广告(模版)下载完成");
                        AdReporter.reportDownloadFinish(adData);

                        if (adData != null) {
                            String md5 = adData.getCacheKey();
                            Log.d("UAD_LOG", "准备安装头条Draw视频流广告(模版) " + md5);
                            TtAdLoader.cacheAd(md5, adData);
                        }

                        finishedReported = true;
                    }
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                }
            });
        }
    }

    /**
     * Holds the running detail animation, so a restart or release() can cancel it.
     */
    private Animator animator;
    /**
     * Bound to the main looper, so the delayed button posts run on the UI thread. release()
     * removes every post queued on it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Resets the detail views, then plays draw_video_detail_anim on ll_ad_detail. Starting that
     * animation queues the button reveal and selection. When it ends, the detail card slides in
     * from the left.
     */
    private void startDetailAnimation() {
        // Stops any previous run before a new animator replaces it.
        if (animator != null) {
            // 停止当前动画
            animator.cancel();
            animator = null;
        }

        // The action button and detail card stay hidden until the delayed post and the end
        // callback bring them back.
        viewHolder.btn_video_ad_action.setVisibility(View.GONE);
        viewHolder.rl_ad_detail_card.setVisibility(View.GONE);

        // Parks the card at -1000, the same off-screen spot the close button uses, so the end
        // callback can slide it to 0.
        viewHolder.rl_ad_detail_card.setTranslationX(-1000F);
        viewHolder.rl_ad_detail_card.clearAnimation();

        viewHolder.ll_ad_detail.setTranslationX(0F);
        viewHolder.ll_ad_detail.clearAnimation();

        // Stays unselected until the 5000 ms post selects it.
        viewHolder.btn_video_ad_action.setSelected(false);
        animator = AnimatorInflater
                .loadAnimator(AdTool.getAdTool().getContext(), R.animator.draw_video_detail_anim);
        // The inflated animator has no target until this call attaches it to the detail strip.
        animator.setTarget(viewHolder.ll_ad_detail);
        animator.addListener(new Animator.AnimatorListener() {
            // The button appears 3 s after the animation starts and is selected 2 s after that.
            // Only release() cancels these posts, so they still fire after a restart.
            @Override
            public void onAnimationStart(Animator animator) {
                // 延迟显示操作按钮
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewHolder
                                .btn_video_ad_action
                                .setVisibility(View.VISIBLE);
                    }
                }, 3000L);
                // 延迟选中操作按钮
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewHolder
                                .btn_video_ad_action
                                .setSelected(true);
                    }
                }, 5000L);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // release() clears viewHolder before it cancels the animation.
                if (viewHolder == null) {
                    return;
                }
                // Makes the card visible first, then animates it from the parked -1000 to 0 over
                // 300 ms.
                viewHolder
                        .rl_ad_detail_card
                        .setVisibility(View.VISIBLE);
                viewHolder
                        .rl_ad_detail_card
                        .animate()
                        .translationX(0f)
                        .setDuration(300L)
                        .start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        animator.start();
    }

    @Override
    public View getDrawView() {
        if ("adx".equalsIgnoreCase(this.source)) {
            if (adxAd != null) {
                return adxAd.getView();
            }
        }

        if ("tt".equalsIgnoreCase(this.source) && ttFeedAd != null) {
            return drawView;
        }

        if ("tt".equalsIgnoreCase(this.source) && ttExpressAd != null) {
            return ttExpressAd.getExpressAdView();
        }

        if ("ks".equalsIgnoreCase(this.source) && ksAd != null) {
            return ksAd
                    .getDrawView(UnionActivityUtils
                            .getInstance()
                            .getCurrentActivity());
        }
        return null;
    }

    @Override
    public String getId() {
        // For adx the id comes from the ad itself. For tt and ks it comes from adData, or is ""
        // when adData is null.
        if ("adx".equalsIgnoreCase(this.source)) {
            if (adxAd != null) {
                return adxAd.getId();
            }
        }

        if ("tt".equalsIgnoreCase(this.source)) {
            return adData == null ? "" : adData.getId();
        }

        if ("ks".equalsIgnoreCase(this.source)) {
            return adData == null ? "" : adData.getId();
        }

        return "";
    }

    @Override
    public String getSource() {
        return this.source;
    }

    @Override
    public String getTitle() {
        // Resolved the same way as the id: the adx ad itself, otherwise adData, with "" as the
        // fallback.
        if ("adx".equalsIgnoreCase(this.source)) {
            if (adxAd != null) {
                return adxAd.getTitle();
            }
        }

        if ("tt".equalsIgnoreCase(this.source)) {
            return adData == null ? "" : adData.getTitle();
        }

        if ("ks".equalsIgnoreCase(this.source)) {
            return adData == null ? "" : adData.getTitle();
        }

        return "";
    }

    @Override
    public double getVideoDuration() {
        // For adx the SDK value is returned as given. For tt and ks the adData value is divided by
        // 1000. For example, 15250 gives 15.25. The result is 0 when nothing applies.
        if ("adx".equalsIgnoreCase(this.source)) {
            if (adxAd != null) {
                return adxAd.getDuration();
            }
        }

        if ("tt".equalsIgnoreCase(this.source)) {
            return adData == null ? 0 : (adData.getVideoDuration() / 1000.0);
        }

        if ("ks".equalsIgnoreCase(this.source)) {
            return adData == null ? 0 : (adData.getVideoDuration() / 1000.0);
        }

        return 0;
    }

    @Override
    public void release() {
        if (adxAd != null) {
            adxAd.destroy();
            adxAd = null;
        }
        if (ttFeedAd != null) {
            ttFeedAd = null;
        }
        if (ttExpressAd != null) {
            ttExpressAd.destroy();
        }
        if (ksAd != null) {
            ksAd = null;
        }
        if (viewHolder != null) {
            viewHolder = null;
        }
        if (drawView != null) {
            drawView = null;
        }
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Removes the delayed button posts. Those runnables dereference viewHolder, which is now
        // null.
        handler.removeCallbacksAndMessages(null);
        // Once both listeners are cleared, any later SDK callback reports but forwards nothing to
        // the caller.
        interactionListener = null;
        videoListener = null;
    }

    @Override
    public void render() {
        if (rendered) {
            return;
        }
        if ("adx".equalsIgnoreCase(this.source)) {
            if (adxAd != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        adxAd.startVideo();
                    }
                });
                rendered = true;
            }
        } else if ("tt".equalsIgnoreCase(this.source) && ttFeedAd != null) {
            startDetailAnimation();
            rendered = true;
        }
    }

    @Override
    public void setInteractionListener(final UnionDrawVideoAd.InteractionListener listener) {
        if (this.interactionListener != null) {
            return;
        }
        this.interactionListener = listener;
        if ("adx".equalsIgnoreCase(this.source)) {
            if (adxAd != null) {
                // The adx callbacks are wrapped so that clicks and shows are both forwarded and
                // reported. The return after render() skips the tt and ks checks below.
                adxAd.setInteractionListener(new LiquidDrawVideoAd.InteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        if (interactionListener != null) {
                            interactionListener.onAdClick(view, type);
                        }

                        AdReporter.reportClick(adData);
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        if (interactionListener != null) {
                            interactionListener.onAdShow(view, type);
                        }

                        AdReporter.reportShow(adData);
                    }

                    @Override
                    public void onRenderFail(View view, String message, int code) {
                        if (interactionListener != null) {
                            interactionListener.onRenderFail(view, message, code);
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // This calls the captured parameter rather than the field, so it reaches
                        // the original listener even after release() clears the field.
                        listener.onRenderSuccess(view, width, height);
                    }
                });
                adxAd.render();
                return;
            }
        }

        // The feed view is built synchronously, so success is reported at once with a size of 0 by
        // 0.
        if ("tt".equalsIgnoreCase(this.source) && ttFeedAd != null) {
            drawView = createDrawView(ttFeedAd);
            interactionListener.onRenderSuccess(drawView, 0, 0);
        } else if ("tt".equalsIgnoreCase(this.source) && ttExpressAd != null) {
            // Listeners are bound before render(), so the render result reaches the caller.
            bindExpressListener();
            ttExpressAd.render();
        } else if ("ks".equalsIgnoreCase(this.source) && ksAd != null) {
            // Success is reported at once, with the screen width in dp and the height from UIUtils
            // for the current activity. The KS listener is bound only after that.
            if (listener != null) {
                float width = UIUtils
                        .getScreenWidthDp(UnionActivityUtils
                                .getInstance().getCurrentActivity());
                float height = UIUtils
                        .getHeight(UnionActivityUtils
                                .getInstance().getCurrentActivity());
                listener
                        .onRenderSuccess(ksAd
                                .getDrawView(UnionActivityUtils
                                        .getInstance().getCurrentActivity()), width, height);
            }
            bindKsListener();
        }
    }

    @Override
    public void setVideoListener(UnionDrawVideoAd.VideoListener videoListener) {
        this.videoListener = videoListener;
    }
}
