// Stand-in for the Kuaishou ad SDK's KsDrawAd: a draw (full-screen feed) video ad whose view reports show and
// play start when attached, pause/resume on detach/re-attach, play end once the play time is used up, and clicks.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.FrameLayout;

public class KsDrawAd extends KsAdBase {
    /** Length of the stand-in's video, there being no media to measure. */
    static final long PLAY_MS = 15000L;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable playEnd = this::onPlayEnd;
    private AdInteractionListener listener;
    private View drawView;
    private boolean started;
    private boolean ended;
    private long playedMs;
    private long resumedAt;

    KsDrawAd(KsScene scene) {
        super(scene);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** One view per ad; null without a context. */
    public View getDrawView(Context context) {
        if (drawView == null && context != null) {
            drawView = new FrameLayout(context);
            drawView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked();
                }
            });
            drawView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    onPlay();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    onPause();
                }
            });
        }
        return drawView;
    }

    private void onPlay() {
        if (ended) {
            return;
        }
        resumedAt = SystemClock.uptimeMillis();
        main.postDelayed(playEnd, PLAY_MS - playedMs);
        boolean first = !started;
        started = true;
        if (listener != null) {
            if (first) {
                listener.onAdShow();
                listener.onVideoPlayStart();
            } else {
                listener.onVideoPlayResume();
            }
        }
    }

    private void onPause() {
        if (ended || !started) {
            return;
        }
        main.removeCallbacks(playEnd);
        playedMs += SystemClock.uptimeMillis() - resumedAt;
        if (listener != null) {
            listener.onVideoPlayPause();
        }
    }

    private void onPlayEnd() {
        ended = true;
        if (listener != null) {
            listener.onVideoPlayEnd();
        }
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayEnd();

        void onVideoPlayError();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayStart();
    }
}
