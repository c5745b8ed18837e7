// Stand-in for the Pangle ad SDK's TTFeedAd: a self-rendered feed ad whose video view plays while it is on screen
// (pauses when it leaves), telling the video listener each step.
package com.bytedance.sdk.openadsdk;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TTFeedAd extends TTNativeAd {
    boolean canInterruptVideoPlay;
    private VideoAdListener videoAdListener;
    private FrameLayout adView;

    private final VideoPlayback playback = new VideoPlayback() {
        @Override
        void onLoad() {
            if (videoAdListener != null) {
                videoAdListener.onVideoLoad(TTFeedAd.this);
            }
        }

        @Override
        void onStart() {
            if (videoAdListener != null) {
                videoAdListener.onVideoAdStartPlay(TTFeedAd.this);
            }
        }

        @Override
        void onPause() {
            if (videoAdListener != null) {
                videoAdListener.onVideoAdPaused(TTFeedAd.this);
            }
        }

        @Override
        void onContinue() {
            if (videoAdListener != null) {
                videoAdListener.onVideoAdContinuePlay(TTFeedAd.this);
            }
        }

        @Override
        void onProgress(long current, long duration) {
            if (videoAdListener != null) {
                videoAdListener.onProgressUpdate(current, duration);
            }
        }

        @Override
        void onComplete() {
            if (videoAdListener != null) {
                videoAdListener.onVideoAdComplete(TTFeedAd.this);
            }
        }
    };

    TTFeedAd(Context context, AdSlot slot) {
        super(context, slot);
    }

    // Seconds.
    public double getVideoDuration() {
        // Every ad reports the same fixed length here; the real SDK gives each ad's own video
        // length.
        return VideoPlayback.DURATION_MS / 1000.0;
    }

    // The stand-in ads carry no image material, so there is no cover URL.
    public TTImage getVideoCoverImage() {
        return null;
    }

    public void setVideoAdListener(VideoAdListener listener) {
        videoAdListener = listener;
    }

    // The video's view: it plays while attached to a window; if interrupting is allowed a tap pauses or resumes it.
    public View getAdView() {
        if (adView == null) {
            adView = new FrameLayout(context);
            TextView text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            text.setText("\u25b6 " + getTitle());
            adView.addView(text, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
            adView.setOnClickListener(v -> {
                if (canInterruptVideoPlay) {
                    playback.toggle();
                }
            });
            adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    playback.play();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    playback.pause();
                }
            });
        }
        return adView;
    }

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }
}
