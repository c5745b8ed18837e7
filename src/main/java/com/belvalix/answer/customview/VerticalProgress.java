/*
 * Draws a vertical progress bar made of a rounded track, a second track layer shifted by an
 * offset, and a rounded fill that rises from the bottom in proportion to progress over max. The
 * colors come from the XML attributes as color resource ids and are resolved on every draw.
 * setProgress caps the value at max and requests a redraw, and onMeasure records the inner size
 * that onDraw uses for every rectangle.
 */
package com.belvalix.answer.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.lannevel.box.R;

import app.ads.Logger;

import java.text.DecimalFormat;

public class VerticalProgress extends View {

    private boolean gradientEnabled;
    private boolean showBackground;

    private int progressStartColor;
    private int progressEndColor;
    private int trackColor;
    private int trackEndColor;

    private int cornerRadius;
    /**
     * Starts at 10 of a max of 900 until setProgress is called; a progress of 0 draws only the
     * track.
     */
    private int progress = 10;
    private int offset;

    private int innerWidth;
    private int innerHeight;
    private int max = 900;
    /**
     * Inset in pixels of the fill from the left, right and bottom edges of the track.
     */
    private int padding = 8;

    private Paint paint;
    private RectF rect;

    public VerticalProgress(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public VerticalProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The inner size is one pixel less than the measured size, e.g. a measured 40 by 200 gives
        // 39 by 199.
        this.innerWidth = this.getMeasuredWidth() - 1;
        this.innerHeight = this.getMeasuredHeight() - 1;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray attr = null;
        if (attrs != null) {
            attr = context.obtainStyledAttributes(attrs, R.styleable.verticalProgress);

            this.cornerRadius  = attr.getInt(R.styleable.verticalProgress_vp_radius, 0);

            this.showBackground = attr.getBoolean(R.styleable.verticalProgress_vp_bg_enabled, true);

            this.gradientEnabled = attr.getBoolean(R.styleable.verticalProgress_vp_gradient, true);
            // The color attributes are read as resource ids, not color values, and onDraw passes
            // them to getColor.
            this.progressStartColor = attr.getResourceId(R.styleable.verticalProgress_vp_start_color, R.color.right_start_progress_bg);
            this.trackEndColor = attr.getResourceId(R.styleable.verticalProgress_vp_shadow_color, R.color.vertical_progress_bg);

            this.progressEndColor = attr.getResourceId(R.styleable.verticalProgress_vp_end_color, R.color.right_start_progress_bg);
            this.trackColor = attr.getResourceId(R.styleable.verticalProgress_vp_bg_color, R.color.vertical_progress_bg);

            // The offset shifts the second track layer right and down by this many pixels.
            this.offset = attr.getDimensionPixelOffset(R.styleable.verticalProgress_vp_bg_offset, 0);
        }

        if (attr != null) {
            attr.recycle();
        }
        // We init a new rect since we dont know the final widget size yet
        this.rect = new RectF();
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Logger.d("setProgress"," currentCount >> max " + max +" mProgress "+ progress);
        // A radius of 0 from the attributes becomes half the inner width, which gives fully
        // rounded ends; the field keeps that value for later draws.
        this.cornerRadius = (this.cornerRadius == 0) ? this.innerWidth / 2 : this.cornerRadius;

        if (this.showBackground) {
            this.rect.set(0, 0, this.innerWidth, this.innerHeight);

            this.paint.setColor(getResources().getColor(this.trackColor));
            canvas.drawRoundRect(this.rect, this.cornerRadius, this.cornerRadius, this.paint);

            // The second layer is drawn over the first, shifted by offset, so only a strip of
            // offset pixels along the first layer's top and left edges stays visible.
            this.paint.setColor(getResources().getColor(this.trackEndColor));
            this.rect.set(this.offset, this.offset, this.innerWidth + this.offset, this.innerHeight + this.offset);
            canvas.drawRoundRect(this.rect, this.cornerRadius, this.cornerRadius, this.paint);
        }

        if (this.progress == 0) {
            return;
        }
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数

        // The ratio is rounded to two decimals before use, e.g. 450/900 gives 0.50, so small
        // progress changes may not move the fill; it is rounded as a number, not through the
        // locale's text.
        float section = Math.round((float) progress / max * 100) / 100f;
        Logger.d("setProgress"," currentCount >> max " + max +" mProgress "+ progress+" section "+section + " df.format((float)mProgress / max) "+df.format((float) progress / max));
        // The fill spans from padding to innerWidth minus padding across. Vertically it runs from
        // innerHeight - innerHeight * section + 10 down to innerHeight minus padding, e.g.
        // innerHeight 199 and section 0.50 give a top of 109.5 and a bottom of 191.
        this.rect.set(this.padding, this.innerHeight - this.innerHeight * section+10, this.innerWidth - this.padding, this.innerHeight - this.padding);
        if (this.gradientEnabled) {
            // The gradient runs from the top-left corner to (innerWidth * section, innerHeight),
            // blending the start color into the end color; CLAMP holds the end colors outside that
            // span.
            LinearGradient gradient = new LinearGradient(0, 0, this.innerWidth * section, this.innerHeight,
                    getResources().getColor(this.progressStartColor), getResources().getColor(this.progressEndColor),
                    Shader.TileMode.CLAMP);
            this.paint.setShader(gradient);
        } else if (this.showBackground) {
            // The track layers left their own color on the paint.
            this.paint.setColor(getResources().getColor(this.progressStartColor));
        }

        canvas.drawRoundRect(this.rect, this.cornerRadius, this.cornerRadius, this.paint);
        // Clearing the shader keeps the track layers of the next draw in solid colors.
        this.paint.setShader(null);
    }


    public void setProgress(int currentCount) {
        Logger.d("setProgress"," currentCount "+ currentCount +" max "+max);
        // Values above max are capped, e.g. 1000 with a max of 900 becomes 900; postInvalidate
        // allows this to be called from a thread other than the UI thread.
        this.progress = currentCount > max ? max : currentCount;
        this.postInvalidate();
    }

    public void setMax(int max) {
        // Changes the divisor of the fill ratio used on the next draw.
        this.max = max;
        this.invalidate();
    }
}
