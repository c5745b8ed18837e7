// Stand-in for the Pangle ad SDK's TTNativeExpressAd: a template ad of a load. render() builds its view at the
// slot's size; on screen it is shown once (and its video, when a video listener is set, plays while it stays on
// screen); a tap on it is a click.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTNativeExpressAd extends TTAdBase {
    // 3: opens a landing page (the stand-in ads download no apps).
    private static final int INTERACTION_TYPE = 3;

    private final FrameLayout view;
    private ExpressAdInteractionListener interactionListener;
    private ExpressVideoAdListener videoAdListener;
    private boolean rendered;
    private boolean shown;

    private final VideoPlayback playback = new VideoPlayback() {
        @Override
        void onLoad() {
            videoAdListener.onVideoLoad();
        }

        @Override
        void onStart() {
            videoAdListener.onVideoAdStartPlay();
        }

        @Override
        void onPause() {
            videoAdListener.onVideoAdPaused();
        }

        @Override
        void onContinue() {
            videoAdListener.onVideoAdContinuePlay();
        }

        @Override
        void onProgress(long current, long duration) {
            videoAdListener.onProgressUpdate(current, duration);
        }

        @Override
        void onComplete() {
            videoAdListener.onVideoAdComplete();
        }
    };

    TTNativeExpressAd(Context context, AdSlot slot) {
        super(context, slot);
        view = new FrameLayout(context);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onScreen(true);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                onScreen(false);
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        videoAdListener = listener;
    }

    // Nothing is downloaded and there is no carousel: these settings are not kept.
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void setSlideIntervalTime(int intervalMs) {
    }

    public int getInteractionType() {
        return INTERACTION_TYPE;
    }

    public View getExpressAdView() {
        return view;
    }

    /**
     * This stub always renders and never calls onRenderFail, unlike the Pangle SDK, which reports
     * a failed render there.
     */
    public void render() {
        main.post(() -> {
            float density = context.getResources().getDisplayMetrics().density;
            TextView text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            text.setText("AD " + slot.getCodeId());
            text.setMinHeight((int) (90 * density));
            text.setOnClickListener(v -> {
                if (interactionListener != null) {
                    interactionListener.onAdClicked(view, INTERACTION_TYPE);
                }
            });
            view.removeAllViews();
            view.addView(text, new FrameLayout.LayoutParams(
                    slot.expressWidth > 0 ? (int) (slot.expressWidth * density) : -1,
                    slot.expressHeight > 0 ? (int) (slot.expressHeight * density) : -2));
            rendered = true;
            if (interactionListener != null) {
                interactionListener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
            }
            if (view.isAttachedToWindow()) {
                onScreen(true);
            }
        });
    }

    private void onScreen(boolean attached) {
        if (!rendered) {
            return;
        }
        if (attached && !shown) {
            shown = true;
            if (interactionListener != null) {
                interactionListener.onAdShow(view, INTERACTION_TYPE);
            }
        }
        if (videoAdListener != null) {
            if (attached) {
                playback.play();
            } else {
                playback.pause();
            }
        }
    }

    public void destroy() {
        playback.pause();
        main.removeCallbacksAndMessages(null);
        view.removeAllViews();
        rendered = false;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }
}
