// Stand-in for the Liquid ad SDK's LiquidRewardVideoAd: one reward video ad of a slot. showRewardVideoAd(activity)
// plays it in a full-screen dialog: onAdShow, a tap on it onAdVideoBarClick, after its five seconds
// onVideoComplete and onRewardVerify(true), then the close button onAdClose. An ad that cannot be shown (no
// activity, or shown already) tells onVideoError. All on the main thread. No backup list is served.
package com.lannevel.adx.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class LiquidRewardVideoAd extends LiquidAd {

    private static final int PLAY_SECONDS = 5;

    private final Handler main = new Handler(Looper.getMainLooper());
    private RewardAdInteractionListener interactionListener;
    private boolean shown;
    private boolean completed;

    LiquidRewardVideoAd(LiquidAdSlot slot) {
        super(slot);
    }

    /** The platforms to fill from when the adx side passes; none here. */
    public List<String> getAdxBackupList() {
        return new ArrayList<>();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void showRewardVideoAd(final Activity activity) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (shown || activity == null || activity.isFinishing()) {
                    if (interactionListener != null) {
                        interactionListener.onVideoError();
                    }
                    return;
                }
                shown = true;
                play(activity);
            }
        });
    }

    private void play(Activity activity) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);
        float density = activity.getResources().getDisplayMetrics().density;
        FrameLayout layout = new FrameLayout(activity);
        layout.setBackgroundColor(Color.BLACK);
        TextView title = new TextView(activity);
        title.setText(getTitle());
        title.setTextColor(Color.WHITE);
        title.setTextSize(24);
        layout.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        final TextView close = new TextView(activity);
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.parseColor("#66FFFFFF"));
        int pad = (int) (8 * density);
        close.setPadding(pad, pad / 2, pad, pad / 2);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        closeParams.setMargins(pad, pad * 3, pad * 2, pad);
        layout.addView(close, closeParams);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionListener != null) {
                    interactionListener.onAdVideoBarClick();
                }
            }
        });
        // The close button only works once the video has played through.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (completed) {
                    dialog.dismiss();
                    if (interactionListener != null) {
                        interactionListener.onAdClose();
                    }
                }
            }
        });
        dialog.setContentView(layout);
        dialog.show();
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
        tick(close, PLAY_SECONDS);
    }

    private void tick(final TextView close, final int left) {
        if (left <= 0) {
            completed = true;
            close.setText("关闭");
            if (interactionListener != null) {
                interactionListener.onVideoComplete();
                interactionListener.onRewardVerify(true);
            }
            return;
        }
        close.setText(left + " 秒");
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick(close, left - 1);
            }
        }, 1000L);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onLoad(LiquidRewardVideoAd rewardVideoAd);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onVideoComplete();

        void onRewardVerify(boolean rewardVerify);

        void onAdClose();

        void onVideoError();
    }
}
