package com.belvalix.answer.home.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Video view of the answer page header. It only plays while the answer page is in front.
 */
public class AnswerVideoPlayer extends VideoView {
    /**
     * Whether the answer page is shown; AnswerFragment sets it when it is shown or hidden, and it
     * holds for every player. True until a page says otherwise.
     */
    public static boolean fragmentVisible = true;

    public AnswerVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A start while the page is hidden is ignored, so no video sound plays behind another page. */
    @Override
    public void start() {
        if (!fragmentVisible) {
            return;
        }
        super.start();
    }
}
