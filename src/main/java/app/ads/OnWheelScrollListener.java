package app.ads;

import com.belvalix.answer.customview.wheelView.WheelView;

/**
 * Told when a WheelView starts moving and when it has come to rest on a row.
 */
public interface OnWheelScrollListener {

    /**
     * The wheel concerned is passed, so one listener can serve several wheels.
     */
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
