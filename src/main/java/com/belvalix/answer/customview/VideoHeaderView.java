/*
 * Inflates the answer_header_video layout, looks up its child views, and sizes the small video
 * player and the hide_bg view to a 16:9 box. Many of the views are public fields, so the owning
 * screen sets their text and visibility directly.
 */
package com.belvalix.answer.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannevel.box.R;
import com.belvalix.answer.home.video.AnswerVideoPlayer;

public class VideoHeaderView extends LinearLayout {
    private Context context;
    public TextView levelText;
    public TextView totalMusicText;
    private ProgressBar progressBar;
    private LinearLayout guideLayout;
    private ImageView withdrawIcon;

    public TextView progressText;
    public LinearLayout progressLayout;
    public TextView progressAllText;
    private ImageView redIcon;
    public AnswerVideoPlayer smallVideo;

    public TextView tipsText;
    public VideoHeaderView(Context context) {
        this(context, null);
    }

    public VideoHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }


    private void initViews() {
        // Inflating with this view as root attaches the layout's children to this LinearLayout, so
        // the returned view is this view and the lookups search its children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.answer_header_video, this);
        levelText = view.findViewById(R.id.tv_music_level);
        totalMusicText = view.findViewById(R.id.tv_total_music);
        progressLayout = view.findViewById(R.id.layout_progress_answer);
        tipsText =view.findViewById(R.id.tv_guess_tips);

        progressBar = view.findViewById(R.id.progress_bar_cg);
        guideLayout = view.findViewById(R.id.layout_guide_red);
        withdrawIcon = view.findViewById(R.id.iv_tixian_icon);
        progressText = view.findViewById(R.id.tv_progress);
        progressAllText = view.findViewById(R.id.tv_progress_all);
        smallVideo = view.findViewById(R.id.small_video);
        redIcon = view.findViewById(R.id.red_cg_icon);


        View hideBgView = view.findViewById(R.id.hide_bg);
        // The default display's full width is used because no layout pass has run yet in the
        // constructor, so there is no measured parent width.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        //设置视频宽高 为16：9  左右各减 27dp
        int w =   outMetrics.widthPixels - (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 27, context.getResources().getDisplayMetrics()) * 2;
        // For example, a 1080 px screen at density 3 loses 81 px on each side, leaving w = 918 and
        // h = 918 * 9 / 16 - 1 = 515 with integer division.
        int h = w * 9 / 16 - 1;
        // The width is MATCH_PARENT, so only the computed height takes effect and w serves only to
        // derive h. The same params object goes to both views, so hide_bg matches the video's
        // size.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, h);
        smallVideo.setLayoutParams(layoutParams);
        hideBgView.setLayoutParams(layoutParams);
    }

}
