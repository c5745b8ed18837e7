/*
 * A custom View that draws a list of timed lyric lines centred horizontally and overlays a
 * left-to-right fill on one line, with the fill's width following the MediaPlayer's playback
 * position. While a player is set and the view is not paused, onDraw posts another redraw every
 * 100 ms. On each pass it looks up the current line from the playback time, styles and draws every
 * row, and tells a listener when the current line changes. For more than four lines, a Scroller
 * moves the content up one row as later lines become current, and computeScroll applies that
 * scroll unless a touch drag is in progress. setRightText swaps the text of the nullPosition row
 * and fades its style in over two seconds through highlightAlpha.
 */
package com.belvalix.answer.customview.lrcview;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import com.lannevel.box.R;

import app.ads.DensityUtil;
import app.ads.LyricLine;

import java.util.List;

/**
 * LRC歌词控件（滚动，支持拖动）
 */
public class LrcView extends View {

    private Paint normalPaint;//绘制文字的画笔
    private Paint highlightPaint;//高亮文字的画笔
    private Rect textBounds = new Rect();// 用于度量文本的矩形边界
    private int viewWidth = 0;//控件宽度
    private int viewHeight = 0;//控件高度
    private int currentIndex = 0;//当前行
    private int lineHeight;//每一行的高度
    private int highLineColor;//高亮行颜色
    private int lrcColor;//普通歌词颜色
    private int padding = 0;
    private Scroller scroller;
    private List<LyricLine> lines;
    private int mode = 1;

    private int notifiedIndex = 0;//最近一次通知的行
    private OnLineChangeListener lineListener;
    private MediaPlayer player;
    /**
     * Row top worked out for the current line on the last overlay draw; when a new value differs
     * from it, the one-row auto-scroll starts.
     */
    private int lastOffset = 0;
    private float downY = 0f;
    private float lastY = 0f;
    private boolean first;
    private Paint plainPaint;
    /**
     * Baseline of row 0, reset on every onDraw; row i is drawn with its baseline at topY +
     * lineHeight * i.
     */
    private int topY;
    /**
     * Subtracted from the centred topY when there are four or fewer lines.
     */
    private int offset;
    private Context context;
    private int luckSong = 0;
    /**
     * Set on a touch down while lines exist and cleared on up or cancel; while it is set, moves
     * scroll the view by hand and computeScroll ignores the scroller.
     */
    private boolean dragging = false;
    private boolean paused;
    /**
     * Alpha for the nullPosition row's enlarged style; stays 255 until setRightText animates it
     * from 0 back up to 255.
     */
    private int highlightAlpha = 255;
    /**
     * When true, the fill overlay follows the nullPosition row instead of the current row and is
     * drawn even before that row's start time.
     */
    private boolean rightMode = false;
    private boolean highlightNull = false;
    /**
     * Row whose text setRightText replaces; defaults to 0 and is used as a list index without a
     * range check.
     */
    private int nullPosition;

    public LrcView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        //初始化滚动器
        scroller = new Scroller(context, new LinearInterpolator());

        // The highlight colour, the normal lyric colour and the mode, each falling back to the
        // default shown.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LrcView);
        highLineColor = typedArray.getColor(R.styleable.LrcView_lrcHighLineColor, getResources().getColor(R.color.blue_btn_color));
        lrcColor = typedArray.getColor(R.styleable.LrcView_lrcLineColor, getResources().getColor(R.color.lrc_color));
        mode = typedArray.getInt(R.styleable.LrcView_lrcMode, mode);
        typedArray.recycle();

        //非高亮部分
        normalPaint = new Paint();
        normalPaint.setAntiAlias(true);//抗锯齿
        normalPaint.setColor(lrcColor);
        normalPaint.setTextSize(DensityUtil.dip2px(context, 20.0F));
        normalPaint.setTextAlign(Paint.Align.CENTER);

        //高亮部分
        highlightPaint = new Paint();
        highlightPaint.setAntiAlias(true);//抗锯齿
        highlightPaint.setColor(highLineColor);
        highlightPaint.setTextSize(DensityUtil.dip2px(context, 20.0F));
        highlightPaint.setFakeBoldText(true);
        highlightPaint.setTextAlign(Paint.Align.CENTER);

        plainPaint = new Paint();
        plainPaint.setAntiAlias(true);//抗锯齿
        plainPaint.setColor(lrcColor);
        plainPaint.setTextSize(DensityUtil.dip2px(context, 20.0F));
        plainPaint.setTextAlign(Paint.Align.CENTER);
        // Starting row height; onDraw replaces it whenever there are two or more lines.
        lineHeight = (int) getResources().getDimension(R.dimen.y40);
        topY = (int) getResources().getDimension(R.dimen.y20);
    }

    public void setHighLineColor(int highLineColor) {
        this.highLineColor = highLineColor;
    }

    public void setLrcColor(int lrcColor) {
        this.lrcColor = lrcColor;
        normalPaint.setColor(lrcColor);
        plainPaint.setColor(lrcColor);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPlayer(MediaPlayer player) {
        this.player = player;
    }

    public void setLines(List<LyricLine> lines) {
        this.lines = lines;
        invalidate();
    }

    public LrcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The size is read only while a dimension is still zero, so the first non-zero measured
        // size is kept.
        if (this.viewWidth == 0 || viewHeight == 0) {
            this.viewWidth = getMeasuredWidth();
            this.viewHeight = getMeasuredHeight();
        }

        if (this.lines == null || this.lines.size() == 0) {
            // Placeholder drawn when there are no lines; in this case no further redraw is posted
            // from here.
            canvas.drawText("...", this.viewWidth / 2, this.topY, this.normalPaint);
        } else {
            // Row spacing shrinks as the line count grows; with a single line, the previous
            // lineHeight is kept.
            if (this.lines.size() == 2) {
                lineHeight = (int) getResources().getDimension(R.dimen.y42);
            } else if (this.lines.size() == 3) {
                lineHeight = (int) getResources().getDimension(R.dimen.y38);
            } else if (lines.size() >= 4) {
                lineHeight = (int) getResources().getDimension(R.dimen.y35);
            }

            if (lines.size() <= 4) {
                // Centres the block of rows vertically, e.g. height 400, three lines, lineHeight
                // 38 gives 200 - 0.5*2*38 = 162.
                topY = (int) (getHeight() / 2 - 0.5 * (lines.size() - 1) * lineHeight - offset);
            } else {
                topY = (int) getResources().getDimension(R.dimen.x24);
            }

            // With no player, the lookup throws inside its try and the catch posts a redraw 100 ms
            // later, so the view keeps polling until setPlayer is called.
            getCurrentPosition();
            if (this.player == null) {
                return;
            } else {
                drawLines(canvas, player.getCurrentPosition());
                if(paused){
                    return;
                }

                // Redraw loop of about ten frames a second; setPause(false) restarts it with
                // invalidate.
                this.postInvalidateDelayed(100);
            }
        }
    }

    private void drawLines(Canvas canvas, int position) {
        for (int i = 0; i < this.lines.size(); i++) {
            // The listener fires once per change of currentIndex; since both indexes start at 0,
            // row 0 is not announced at first.
            if (i == currentIndex && notifiedIndex != currentIndex) {
                notifiedIndex = currentIndex;
                if (lineListener != null) {
                    lineListener.onLineChanged(i, this.lines.get(i).getTime());
                }
            }

            // A row gets the larger bold style and highlightAlpha when it is the nullPosition row
            // (unless highlightNull is set) or the current row (unless rightMode is set); all
            // other rows get the small, fully opaque style.
            if ((i != nullPosition || highlightNull) && (i != currentIndex || rightMode)) {
                normalPaint.setTextSize(getResources().getDimension(R.dimen.y17));
                normalPaint.setFakeBoldText(false);
                normalPaint.setAlpha(255);
            } else {
                normalPaint.setTextSize(getResources().getDimension(R.dimen.y19));
                normalPaint.setFakeBoldText(true);
                normalPaint.setAlpha(highlightAlpha);
            }
            LyricLine lrcLine = this.lines.get(i);
            String txt = lrcLine.getText();
            int top = this.topY + this.lineHeight * i;
            canvas.drawText(txt, this.viewWidth / 2, top, this.normalPaint);
        }

        // currentIndex can come from setCurrentPosition unchecked, so it is range-checked before
        // it is used as an index below.
        if (this.currentIndex < 0 || this.currentIndex >= this.lines.size()) {
            return;
        }

        String txt = null;
        if(rightMode){
            txt = this.lines.get(nullPosition).getText();
        }else{
            txt = this.lines.get(currentIndex).getText();
        }

        // This restyling affects only measureTextHeight further down, which measures with
        // normalPaint.
        if ((currentIndex != nullPosition)) {
            normalPaint.setTextSize(getResources().getDimension(R.dimen.y17));
            normalPaint.setFakeBoldText(false);
            normalPaint.setAlpha(255);
        } else {
            normalPaint.setTextSize(getResources().getDimension(R.dimen.y19));
            normalPaint.setFakeBoldText(true);
            normalPaint.setAlpha(highlightAlpha);
        }

        int textWidth = (int) this.highlightPaint.measureText(txt);
        // Centres the line, e.g. a view 600 wide and text 200 wide give left = 200.
        int left = (this.viewWidth - textWidth) / 2;
        LyricLine lrcLine = this.lines.get(this.currentIndex);
        if(rightMode){
            lrcLine = lines.get(nullPosition);
        }

        highlightPaint.setColor(highLineColor);
        long start = lrcLine.getStartTime();
        long end = lrcLine.getEndTime();
        // Fill width is the elapsed fraction of the line times the text width, e.g. start 1000,
        // end 3000, position 2000, width 200 gives 100 px.
        int progress = (int) ((position - start) * 1.0f / (end - start) * textWidth);
        // Nothing is overlaid after the line has ended, while the first flag is set, or before the
        // current line has started unless the right mode is on, so only the plain text from the
        // loop shows.
        if (position > end || first || (progress <= 0 && !rightMode)) {
            return;
        }

        if ((currentIndex != nullPosition)) {
            highlightPaint.setTextSize(getResources().getDimension(R.dimen.y19));
            highlightPaint.setFakeBoldText(true);
            highlightPaint.setAlpha(255);
        } else {
            highlightPaint.setTextSize(getResources().getDimension(R.dimen.y19));
            highlightPaint.setFakeBoldText(true);
            highlightPaint.setAlpha(highlightAlpha);
        }
        Bitmap bitmap = Bitmap.createBitmap(textWidth, lineHeight + 5, Bitmap.Config.ARGB_8888);
        Canvas canvas1 = new Canvas(bitmap);
        // Clipping to progress leaves the text after the fill point transparent, so the plain row
        // drawn in the loop shows through there.
        canvas1.clipRect(0, 0, progress, lineHeight + 5);
        canvas1.drawText(txt, textWidth / 2, lineHeight, highlightPaint);
        // The bitmap's baseline sits at lineHeight inside it, so placing its top at topY +
        // lineHeight*(index-1) lands the text on the same baseline as that row in the loop.
        int top = this.topY + lineHeight * (currentIndex - 1);
        canvas.drawBitmap(bitmap, left, rightMode?(topY+lineHeight*(nullPosition-1)):top, null);
        // The bitmap is created and freed again on each overlay draw.
        bitmap.recycle();

        // Clamped to 0, this value changes when currentIndex changes. That triggers the scroll
        // below only when the overlay is drawn, because the early return above skips it.
        top = this.topY + lineHeight * (currentIndex - 1) - measureTextHeight(lines.get(currentIndex).getText(), normalPaint);
        top = top < 0 ? 0 : top;

        if (this.lines.size() > 4) {
            if (this.currentIndex > 3 && top != lastOffset) {
                // Scrolls down by one row over 100 ms for every line change once the current index
                // is past 3 in a list of more than four lines.
                scroller.startScroll(0, this.getScrollY(), 0, lineHeight, 100);
            }
        }
        lastOffset = top;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for the gesture so later move, up and cancel events keep arriving.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!hasLines()) {
                    return false;
                }

                if (dragging) {
                    float moveY = event.getY();

                    float offset = moveY - this.lastY;//向下滑动时offset>0
                    // Each move is dropped whole if it would take scrollY below -lineHeight
                    // (dragging down) or above two thirds of the content height (dragging up),
                    // e.g. 6 lines of 35 give 210/3*2 = 140 with integer division.
                    if (getScrollY() - offset < -lineHeight && offset > 0) {
                        offset = 0;
                    } else if (getScrollY() - offset > lines.size() * lineHeight / 3 * 2 && offset < 0) {
                        offset = 0;
                    }

                    // Moving the finger down gives a positive offset, which lowers scrollY and
                    // shows earlier rows.
                    this.scrollBy(getScrollX(), -(int) offset);
                    this.lastY = event.getY();
                    return true;
                }
                this.lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return true;
    }

    private void onTouchDown(MotionEvent event) {
        if (!hasLines()) {
            return;
        }
        dragging = true;
        downY = event.getY();
    }

    private void onTouchUp(MotionEvent event) {
        if (!hasLines()) {
            return;
        }

        dragging = false;
    }

    private boolean hasLines() {
        return lines != null && !lines.isEmpty();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // Applies the scroller's position on each frame while a scroll is running; a drag takes
        // priority, but the scroller still runs to its end.
        if (scroller.computeScrollOffset()) {
            final int oldY = getScrollY();
            final int y = scroller.getCurrY();
            if (oldY != y && !dragging) {
                scrollTo(getScrollX(), y);
            }
            invalidate();
        }
    }

    /**
     * Height of the text's bounds at the paint's current text size, written into the shared
     * textBounds rect.
     */
    private int measureTextHeight(String text, Paint paint) {
        paint.getTextBounds(text, 0, text.length(), textBounds);
        return this.textBounds.height();
    }

    /**
     * When a player is set, the next onDraw looks up the index from the playback time again, so
     * this value lasts only while the time falls in a gap that no line covers.
     */
    public void setCurrentPosition(int currentIndex) {
        this.currentIndex = currentIndex;
        invalidate();
    }

    private void getCurrentPosition() {
        try {
            long time = this.player.getCurrentPosition();

            if (time < this.lines.get(0).getStartTime()) {
                this.currentIndex = 0;
                return;
            } else if (time > this.lines.get(this.lines.size() - 1).getStartTime()) {
                this.currentIndex = this.lines.size() - 1;
                return;
            }
            for (int i = 0; i < this.lines.size(); i++) {
                if (time >= this.lines.get(i).getStartTime() && time < this.lines.get(i).getEndTime()) {
                    this.currentIndex = i;
                    return;
                }
            }
        } catch (Exception e) {
            this.postInvalidateDelayed(100);
        }
    }

    public void setNullPosition(int nullPosition) {
        this.nullPosition = nullPosition;
    }

    public void setPause(boolean paused) {
        this.paused = paused;
        if(!paused){
            this.invalidate();
        }
    }
    /**
     * While set, drawLines stops before drawing the fill overlay, so neither the fill nor the
     * auto-scroll happens.
     */
    public void setFirst(boolean first) {
        this.first = first;
    }

    public void setIs_luck_song(int luck_song) {
        this.luckSong = luck_song;
    }

    /**
     * Lines must already be set and nullPosition must be a valid index. The fade runs linearly
     * over 2000 ms and redraws on every frame.
     */
    public void setRightText(String text){
        lines.get(nullPosition).setText(text);

        ValueAnimator colorAnim = ValueAnimator.ofFloat(0, 255);
        colorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                highlightAlpha = Math.round((float)(animator.getAnimatedValue()));
                invalidate();
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.setDuration(2000);
        animatorSet.play(colorAnim);
        animatorSet.start();
        this.postInvalidateDelayed(100);
    }

    /**
     * Called from drawLines with the new row index and that line's getTime value.
     */
    public interface OnLineChangeListener {
        void onLineChanged(int pos, long time);
    }

    public void setOnColorChangeListener(OnLineChangeListener listener) {
        this.lineListener = listener;
    }

}
