// Stand-in for the Liquid ad SDK's LiquidDrawVideoAd: one full-screen draw video ad of a slot. render() inflates
// its view (cover, player, detail, completion and card parts) and tells onRenderSuccess on the main thread;
// startVideo() starts it (onAdShow once); taps on the view or its action buttons tell onAdClicked. The ad
// carries no video file, so its duration is 0.
package com.lannevel.adx.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.List;

public class LiquidDrawVideoAd extends LiquidAd {

    private final Handler main = new Handler(Looper.getMainLooper());
    private InteractionListener interactionListener;
    private View view;
    private boolean shown;

    LiquidDrawVideoAd(LiquidAdSlot slot) {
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
        final View root = LayoutInflater.from(context).inflate(R.layout.adx_draw_video_ad, null);
        ((TextView) root.findViewById(R.id.detail_title)).setText(getTitle());
        ((TextView) root.findViewById(R.id.card_app_name)).setText(getTitle());
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionListener != null) {
                    interactionListener.onAdClicked(v, 0);
                }
            }
        };
        root.setOnClickListener(click);
        root.findViewById(R.id.detail_action).setOnClickListener(click);
        root.findViewById(R.id.completion_action).setOnClickListener(click);
        root.findViewById(R.id.card_action).setOnClickListener(click);
        root.findViewById(R.id.card_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                root.findViewById(R.id.card).setVisibility(View.GONE);
            }
        });
        return root;
    }

    /** Starts the rendered ad: the cover gives way to the player and the first start tells onAdShow. */
    public void startVideo() {
        if (view == null) {
            return;
        }
        view.findViewById(R.id.video_cover).setVisibility(View.GONE);
        if (!shown) {
            shown = true;
            if (interactionListener != null) {
                interactionListener.onAdShow(view, 0);
            }
        }
    }

    public String getId() {
        return String.valueOf(slotId);
    }

    public String getTitle() {
        return "广告 " + slotId;
    }

    /** The rendered view; null before render(). */
    public View getView() {
        return view;
    }

    /** Seconds of video: the ad carries none. */
    public double getDuration() {
        return 0;
    }

    public void destroy() {
        interactionListener = null;
        view = null;
    }

    /** The view's size in dp, measured at the screen's width. */
    private static float[] measureDp(Context context, View view) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return new float[]{view.getMeasuredWidth() / metrics.density, view.getMeasuredHeight() / metrics.density};
    }

    public interface DrawVideoAdListener {
        void onError(int code, String msg);

        void onLoad(List<LiquidDrawVideoAd> list);
    }

    public interface InteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
