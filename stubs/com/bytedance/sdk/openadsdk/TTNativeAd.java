// Stand-in for the Pangle ad SDK's TTNativeAd: a self-rendered ad of a load: its texts, logo and interaction type,
// and the views the app registers for it (on screen it is shown once; taps on them are clicks).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TTNativeAd extends TTAdBase {
    // 3: opens a landing page (the stand-in ads download no apps).
    private static final int INTERACTION_TYPE = 3;

    private boolean shown;

    TTNativeAd(Context context, AdSlot slot) {
        super(context, slot);
    }

    /**
     * Title and description are fixed texts built from the code id here; the Pangle SDK returns
     * the ad's own texts.
     */
    public String getTitle() {
        return "AD " + slot.getCodeId();
    }

    public String getDescription() {
        return "Ad of code id " + slot.getCodeId();
    }

    public String getButtonText() {
        return "查看详情";
    }

    // The stand-in ads carry no image material, so there is no icon URL.
    public TTImage getIcon() {
        return null;
    }

    /**
     * A plain gray 48x24 bitmap in this stub; the Pangle SDK returns its own ad logo image.
     */
    public Bitmap getAdLogo() {
        Bitmap logo = Bitmap.createBitmap(48, 24, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.GRAY);
        return logo;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE;
    }

    // Nothing is downloaded: the listener is not kept.
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        for (View view : creativeViews) {
            view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
        }
        if (container.isAttachedToWindow()) {
            show(listener);
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                show(listener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private void show(AdInteractionListener listener) {
        if (!shown) {
            shown = true;
            main.post(() -> listener.onAdShow(this));
        }
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
