// Stand-in for the Liquid ad SDK's DrawVideoPlayer: the view of a draw video ad that holds its video.
package com.lannevel.adx.sdk.ad.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DrawVideoPlayer extends FrameLayout {

    public DrawVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
