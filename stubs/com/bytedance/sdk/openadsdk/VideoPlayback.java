// Stand-in part of the Pangle video ads: a video of fixed length "plays" on the main thread, moving one second a
// tick; the owning ad turns the steps into its listener's callbacks.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

abstract class VideoPlayback {
    static final long DURATION_MS = 15000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private long position;
    private boolean started;
    private boolean playing;

    void play() {
        if (playing || position >= DURATION_MS) {
            return;
        }
        playing = true;
        if (started) {
            onContinue();
        } else {
            started = true;
            onLoad();
            onStart();
        }
        main.postDelayed(tick, 1000);
    }

    void pause() {
        if (playing) {
            playing = false;
            main.removeCallbacks(tick);
            onPause();
        }
    }

    void toggle() {
        if (playing) {
            pause();
        } else {
            play();
        }
    }

    private void tick() {
        position = Math.min(position + 1000, DURATION_MS);
        onProgress(position, DURATION_MS);
        if (position < DURATION_MS) {
            main.postDelayed(tick, 1000);
        } else {
            playing = false;
            onComplete();
        }
    }

    abstract void onLoad();

    abstract void onStart();

    abstract void onPause();

    abstract void onContinue();

    abstract void onProgress(long current, long duration);

    abstract void onComplete();
}
