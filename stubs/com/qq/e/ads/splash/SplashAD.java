// Stand-in for the GDT ad SDK's SplashAD: a splash ad for one position id, with its price (ecpm) and extra info.
// fetchAdOnly answers on the main thread (an empty id fails); showAd puts it in the container, presents and exposes
// it, ticks each second and dismisses it after five seconds or on its skip mark; a tap on it is a click.
package com.qq.e.ads.splash;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.StandInAD;

public class SplashAD extends StandInAD {
    private static final long SHOW_MS = 5000;
    private static final long VALID_MS = 30 * 60 * 1000;

    private final SplashADZoomOutListener listener;
    private boolean loaded;
    private FrameLayout view;
    private long left;

    /**
     * fetchDelay is ignored here, while the SDK uses it as the fetch timeout.
     */
    public SplashAD(Context context, String posId, SplashADZoomOutListener listener, int fetchDelay) {
        super(posId);
        this.listener = listener;
    }

    public void fetchAdOnly() {
        load(0, listener::onNoAD, () -> {
            loaded = true;
            listener.onADLoaded(System.currentTimeMillis() + VALID_MS);
        });
    }

    public void showAd(ViewGroup container) {
        if (!loaded || view != null) {
            return;
        }
        Context context = container.getContext();
        view = new FrameLayout(context);
        TextView body = new TextView(context);
        body.setGravity(Gravity.CENTER);
        body.setText("AD " + posId);
        body.setOnClickListener(v -> listener.onADClicked());
        view.addView(body, new FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        TextView skip = new TextView(context);
        skip.setText("Skip");
        skip.setPadding(24, 24, 24, 24);
        skip.setOnClickListener(v -> dismiss(container));
        view.addView(skip, new FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.TOP | Gravity.END));
        container.addView(view, new ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT));
        left = SHOW_MS;
        main.post(() -> {
            listener.onADPresent();
            listener.onADExposure();
            tick(container);
        });
    }

    private void tick(ViewGroup container) {
        if (left <= 0) {
            dismiss(container);
            return;
        }
        listener.onADTick(left);
        left -= 1000;
        main.postDelayed(() -> tick(container), 1000);
    }

    private void dismiss(ViewGroup container) {
        if (view == null) {
            return;
        }
        main.removeCallbacksAndMessages(null);
        container.removeView(view);
        view = null;
        loaded = false;
        if (listener.isSupportZoomOut()) {
            listener.onZoomOut();
        }
        listener.onADDismissed();
    }
}
