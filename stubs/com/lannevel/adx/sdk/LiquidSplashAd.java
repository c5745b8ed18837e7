// Stand-in for the Liquid ad SDK's LiquidSplashAd: one splash ad of a slot. showSplashAd(container) puts its view
// in the container and tells onAdShow; a tap on it tells onAdClicked, the skip button onAdSkip, and the end of
// its five-second countdown onAdTimeOver. All on the main thread.
package com.lannevel.adx.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class LiquidSplashAd extends LiquidAd {

    private static final int SHOW_SECONDS = 5;

    private final Handler main = new Handler(Looper.getMainLooper());
    private SplashInteractionListener interactionListener;
    private boolean finished;

    LiquidSplashAd(LiquidAdSlot slot) {
        super(slot);
    }

    public void setSplashInteractionListener(SplashInteractionListener listener) {
        this.interactionListener = listener;
    }

    public void showSplashAd(final ViewGroup container) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (container == null) {
                    return;
                }
                Context context = container.getContext();
                float density = context.getResources().getDisplayMetrics().density;
                FrameLayout layout = new FrameLayout(context);
                layout.setBackgroundColor(Color.parseColor("#1E88E5"));
                TextView title = new TextView(context);
                title.setText(getTitle());
                title.setTextColor(Color.WHITE);
                title.setTextSize(24);
                layout.addView(title, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                final TextView skip = new TextView(context);
                skip.setTextColor(Color.WHITE);
                skip.setBackgroundColor(Color.parseColor("#66000000"));
                int pad = (int) (8 * density);
                skip.setPadding(pad, pad / 2, pad, pad / 2);
                FrameLayout.LayoutParams skipParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
                skipParams.setMargins(pad, pad * 3, pad * 2, pad);
                layout.addView(skip, skipParams);
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!finished && interactionListener != null) {
                            interactionListener.onAdClicked();
                        }
                    }
                });
                skip.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!finished) {
                            finished = true;
                            if (interactionListener != null) {
                                interactionListener.onAdSkip();
                            }
                        }
                    }
                });
                container.removeAllViews();
                container.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
                tick(skip, SHOW_SECONDS);
            }
        });
    }

    private void tick(final TextView skip, final int left) {
        if (finished) {
            return;
        }
        if (left <= 0) {
            finished = true;
            if (interactionListener != null) {
                interactionListener.onAdTimeOver();
            }
            return;
        }
        skip.setText("跳过 " + left);
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                tick(skip, left - 1);
            }
        }, 1000L);
    }

    public interface SplashAdListener {
        void onError(int code, String msg);

        void onTimeout();

        void onLoad(LiquidSplashAd splashAd);
    }

    public interface SplashInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdSkip();

        void onAdTimeOver();
    }
}
