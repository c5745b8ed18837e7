// Stand-in for the Liquid ad SDK's LiquidFeedAd: one feed ad of a slot. render() builds its view and tells
// onRenderSuccess on the main thread; the view's first showing on screen tells onAdShow, a tap on it onAdClicked.
package com.lannevel.adx.sdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class LiquidFeedAd extends LiquidAd {

    private final Handler main = new Handler(Looper.getMainLooper());
    private InteractionListener interactionListener;
    private View view;
    private boolean shown;

    LiquidFeedAd(LiquidAdSlot slot) {
        super(slot);
    }

    public void setInteractionListener(InteractionListener listener) {
        this.interactionListener = listener;
    }

    public void render() {
        main.post(new Runnable() {
            @Override
            public void run() {
                Context context = AdTool.getAdTool().getContext();
                if (context == null) {
                    if (interactionListener != null) {
                        interactionListener.onRenderFail(null, "AdTool is not initialized", 40002);
                    }
                    return;
                }
                if (view == null) {
                    view = buildView(context);
                }
                float[] size = measureDp(context, view);
                if (interactionListener != null) {
                    interactionListener.onRenderSuccess(view, size[0], size[1]);
                }
            }
        });
    }

    private View buildView(Context context) {
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(Color.parseColor("#FFF3E0"));
        TextView title = new TextView(context);
        title.setText(getTitle());
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(16);
        layout.addView(title);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionListener != null) {
                    interactionListener.onAdClicked(v, 0);
                }
            }
        });
        layout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!shown) {
                    shown = true;
                    if (interactionListener != null) {
                        interactionListener.onAdShow(v, 0);
                    }
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return layout;
    }

    /** The rendered view; null before render(). */
    public View getView() {
        return view;
    }

    public void destroy() {
        interactionListener = null;
        view = null;
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onLoad(List<LiquidFeedAd> list);
    }

    public interface InteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
