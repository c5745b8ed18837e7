// Stand-in for the GDT ad SDK's NativeExpressADView: one template ad of a load, with its position id, price (ecpm)
// and extra info. render() builds it; on screen it is exposed once; a tap is a click, its close mark closes it.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class NativeExpressADView extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ADSize adSize;
    private final String posId;
    private final int ecpm;
    private final Map<String, Object> extraInfo = new HashMap<>();
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean rendered;
    private boolean exposed;

    NativeExpressADView(Context context, ADSize adSize, String posId, int ecpm,
                        NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.adSize = adSize;
        this.posId = posId;
        this.ecpm = ecpm;
        this.listener = listener;
        extraInfo.put("pos_id", posId);
        extraInfo.put("request_id", UUID.randomUUID().toString());
    }

    public int getECPM() {
        return ecpm;
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }

    public void render() {
        main.post(() -> {
            removeAllViews();
            float density = getResources().getDisplayMetrics().density;
            int width = adSize.width > 0 ? (int) (adSize.width * density) : LayoutParams.MATCH_PARENT;
            int height = adSize.height > 0 ? (int) (adSize.height * density) : LayoutParams.WRAP_CONTENT;
            TextView body = new TextView(getContext());
            body.setGravity(Gravity.CENTER);
            body.setMinHeight((int) (90 * density));
            body.setText("AD " + posId);
            body.setOnClickListener(v -> listener.onADClicked(this));
            addView(body, new LayoutParams(width, height));
            TextView close = new TextView(getContext());
            close.setText("\u00d7");
            close.setPadding((int) (8 * density), 0, (int) (8 * density), 0);
            close.setOnClickListener(v -> listener.onADClosed(this));
            addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            rendered = true;
            listener.onRenderSuccess(this);
            if (isAttachedToWindow()) {
                expose();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (rendered) {
            expose();
        }
    }

    private void expose() {
        if (!exposed) {
            exposed = true;
            main.post(() -> listener.onADExposure(this));
        }
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
        rendered = false;
        removeAllViews();
    }
}
