/*
 * Draws a liquid-fill progress indicator: two copies of one sine wave, scrolled at different
 * speeds, are drawn as vertical lines from the wave surface to the bottom and clipped to a circle.
 * The fill level is progress over max of the square's side. setProgress only moves a target, which
 * onDraw walks toward step by step. onSizeChanged builds the wave table, clip circle and speeds
 * for the square, and onDraw keeps scheduling further draws so the waves move continuously.
 */
package com.belvalix.answer.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.lannevel.box.R;

public class WaveProgressView extends View {
    protected Context context;
    private Paint paint;
    private int waveColor;
    private DrawFilter drawFilter;
    private int max;
    private int progress = 0;
    /**
     * The value setProgress asked for; progress follows it during onDraw.
     */
    private int targetProgress;
    /**
     * Wave height in pixels; setProgress sets it to 15, or to 5 once the target reaches max.
     */
    private float amplitude;
    /**
     * One period of the wave sampled per pixel column; waveA and waveB are rotated copies of it.
     */
    private float[] baseWave;
    private float[] waveA;
    private float[] waveB;
    private Path clipPath;
    private int waveWidth;
    private int waveHeight;
    /**
     * Column offsets into baseWave for the two waves, advanced by speedA and speedB after each
     * draw.
     */
    private int offsetA;
    private int offsetB;
    private int speedA;
    private int speedB;

    public WaveProgressView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public WaveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public WaveProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WaveProgressView);
        waveColor = a.getColor(R.styleable.WaveProgressView_wave_color, 0xC8FFA709);
        max = a.getInt(R.styleable.WaveProgressView_android_max, 100);
        amplitude = a.getDimension(R.styleable.WaveProgressView_wave_height, 15);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(waveColor);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG);
        // The initial progress goes through setProgress, so it is capped at max and reached
        // gradually over the first draws.
        setProgress(a.getInt(R.styleable.WaveProgressView_android_progress, 0));
        clipPath = new Path();
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // When both dimensions are AT_MOST, the view becomes a 150dp square. When only the width
        // is AT_MOST, it is 150dp wide at the spec height. When only the height is AT_MOST, it
        // becomes a square of the spec width.
        if (widthSpecMode == MeasureSpec.AT_MOST && heightSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(dpToPx(context, 150), dpToPx(context, 150));
        } else if (widthSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(dpToPx(context, 150), heightSpecSize);
        } else if (heightSpecMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSpecSize, widthSpecSize);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The wave area is a square of the smaller side, e.g. 300 by 400 gives 300, anchored at
        // the top-left corner.
        if (w < h) {
            waveHeight = w;
            waveWidth = w;
        } else {
            waveHeight = h;
            waveWidth = h;
        }
        baseWave = new float[waveWidth];
        waveA = new float[waveWidth];
        waveB = new float[waveWidth];
        // The offsets restart with the new width, so neither can lie past it.
        offsetA = 0;
        offsetB = 0;
        float pi = (float) (2 * Math.PI / waveWidth);
        for (int x = 0; x < waveWidth; x++) {
            // Each sample is amplitude * sin(2πx / width) - amplitude, so values lie between -2 *
            // amplitude and 0; with amplitude 15 and width 300, x = 75 gives 0 and x = 225 gives
            // -30.
            baseWave[x] = (float) (amplitude * Math.sin(pi * x) - amplitude);
        }
        // The path is emptied first, so only the circle of the current size clips.
        clipPath.reset();
        clipPath.addCircle(waveWidth / 2.0f, waveHeight / 2.0f, waveWidth / 2.0f, Path.Direction.CW);
        // The speeds scale 5dp and 3dp per frame by width over 330dp using integer division; at
        // density 3, a 300 px square gives speedA = 15 * 300 / 990 = 4 and speedB = 9 * 300 / 990
        // = 2.
        speedA = dpToPx(context, 5) * waveWidth / dpToPx(context, 330);
        speedB = dpToPx(context, 3) * waveWidth / dpToPx(context, 330);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);
        canvas.save();
        // The clip is applied between save and restore, so only the wave lines are cut to the
        // circle.
        canvas.clipPath(clipPath);
        shiftWaves();
        // The surface sits progress / max of the side above the bottom, e.g. progress 40, max 100
        // and side 300 give a y of 180.
        float height = waveHeight - ((float) progress / max) * waveHeight;
        for (int x = 0; x < waveWidth; x++) {
            // Subtracting a wave value between 0 and -2 * amplitude places each line's top at or
            // below the surface; both waves share the same paint and overlap.
            canvas.drawLine(x, height - waveA[x], x, waveHeight, paint);
            canvas.drawLine(x, height - waveB[x], x, waveHeight, paint);
        }
        canvas.restore();
        offsetA += speedA;
        offsetB += speedB;
        // Wrapping at the width keeps each offset within the table length that shiftWaves copies
        // from.
        if (offsetA >= waveWidth) {
            offsetA = 0;
        }
        if (offsetB > waveWidth) {
            offsetB = 0;
        }
        if (amplitude > 0) {
            postInvalidate();
        }
        // While progress is more than 10 from the target, it moves one unit per frame with a 50 ms
        // delay between frames, then jumps the rest of the way; e.g. from 0 to 50 it climbs to 40
        // and then snaps to 50.
        if (Math.abs(targetProgress - progress) > 10) {
            if (targetProgress > progress) {
                progress++;
            } else {
                progress--;
            }
            postInvalidateDelayed(50);
        } else {
            progress = targetProgress;
            postInvalidate();
        }
    }

    /**
     * Rotates baseWave left by each offset using two copies, so waveA[i] equals baseWave[(i +
     * offsetA) % width]; each offset must lie between 0 and the table length.
     */
    private void shiftWaves() {

        System.arraycopy(baseWave, offsetA, waveA, 0, baseWave.length - offsetA);
        System.arraycopy(baseWave, 0, waveA, baseWave.length - offsetA, offsetA);

        System.arraycopy(baseWave, offsetB, waveB, 0, baseWave.length - offsetB);
        System.arraycopy(baseWave, 0, waveB, baseWave.length - offsetB, offsetB);

    }

    private int dpToPx(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        targetProgress = progress;
        amplitude = 15;
        // A target at or above max is capped to max and given the calmer amplitude of 5; below max
        // the amplitude goes back to 15.
        if (targetProgress >= this.max) {
            this.targetProgress = this.max;
            amplitude = 5;
        }
        invalidate();
    }

    public int getWaveColor() {
        return waveColor;
    }

    public void setWaveColor(int waveColor) {
        this.waveColor = waveColor;
        paint.setColor(waveColor);
        invalidate();
    }
}
