package com.belvalix.answer.customview.wheelView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import app.ads.OnWheelScrollListener;
import app.ads.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A reel that shows visibleItems rows of its adapter, the current row in the middle. A drag moves
 * the rows; on release the reel flings and then settles on the nearest row. With cyclic set the
 * rows repeat endlessly, otherwise the reel stops at the first and last row. Scrolling listeners
 * hear when the reel starts moving and when it has settled.
 */
public class WheelView extends View {
    private static final int JUSTIFY_DURATION = 200;
    /**
     * The same grey, fading from alpha CC at the edge to fully transparent.
     */
    private static final int[] SHADOW_COLORS = {0xCC333333, 0x00333333};

    private WheelViewAdapter adapter;
    private int visibleItems = 5;
    private boolean cyclic;
    private boolean drawShadows = true;
    /**
     * Kept within 0 to count - 1 by doScroll.
     */
    private int currentItem;
    /** How far the rows are shifted from rest, in px; positive moves them down. */
    private int scrollingOffset;
    private int itemHeight;
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    /** Holds the row views around the current row; it is measured, laid out and drawn by hand. */
    private final LinearLayout itemsLayout;
    /** Reel position of the first child of itemsLayout (may be negative or past the end when cyclic). */
    private int firstShownItem;
    private final List<View> recycledViews = new ArrayList<>();

    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int minFlingVelocity;
    private float lastTouchY;
    private int lastScrollY;
    /** Between the first move and settling on a row. */
    private boolean scrolling;
    /** The scroller is driving the reel (fling or settle). */
    private boolean animating;
    private boolean justifying;

    private final GradientDrawable topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, SHADOW_COLORS);
    private final GradientDrawable bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, SHADOW_COLORS);

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scroller = new Scroller(context, new DecelerateInterpolator());
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        // Reset so that an old position never indexes past the new adapter's count.
        currentItem = 0;
        scrollingOffset = 0;
        itemsLayout.removeAllViews();
        // Views from the old adapter must not reach the new one as convertView.
        recycledViews.clear();
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        // No new layout is needed: onDraw rebuilds the rows on every pass.
        invalidate();
    }

    public void setDrawShadows(boolean drawShadows) {
        this.drawShadows = drawShadows;
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getItemCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * Fills itemsLayout with the rows from one beyond the top edge to one beyond the bottom edge,
     * reusing the views of the previous pass.
     */
    private void buildItems() {
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            recycledViews.add(itemsLayout.getChildAt(i));
        }
        itemsLayout.removeAllViews();
        int count = getItemCount();
        if (count == 0) {
            return;
        }
        // For 5 visible rows, half is 3, so rows current-3 to current+3 are built: one more on
        // each side, so a row scrolled in part way still gets drawn.
        int half = visibleItems / 2 + 1;
        int first = currentItem - half;
        int last = currentItem + half;
        if (!cyclic) {
            // Near the ends, clipping can move firstShownItem past currentItem - half. onDraw
            // places rows by currentItem - firstShownItem, so this still lines up.
            first = Math.max(first, 0);
            last = Math.min(last, count - 1);
        }
        firstShownItem = first;
        for (int position = first; position <= last; position++) {
            // Wraps negative positions too: with count 10, position -1 gives 9 and 10 gives 0.
            int index = ((position % count) + count) % count;
            View convertView = recycledViews.isEmpty() ? null : recycledViews.remove(recycledViews.size() - 1);
            itemsLayout.addView(adapter.getItemView(index, convertView, itemsLayout));
        }
    }

    private void measureItems(int widthSpec) {
        itemsLayout.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Every row is taken to be as tall as the first one.
        itemHeight = itemsLayout.getChildCount() > 0 ? itemsLayout.getChildAt(0).getMeasuredHeight() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        buildItems();
        int width;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            // Measured first at its natural width, to choose the reel's own width.
            measureItems(widthMode == MeasureSpec.AT_MOST
                    ? MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            width = Math.max(itemsLayout.getMeasuredWidth(), getSuggestedMinimumWidth());
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, widthSize);
            }
        }
        // Measured again at the final width, so the rows fill it and itemHeight matches what is
        // drawn.
        measureItems(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY));
        // Rows 40 high with 5 visible ask for 200.
        int height = resolveSize(Math.max(itemHeight * visibleItems, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getItemCount() == 0) {
            return;
        }
        // Rebuilt on every draw because currentItem may have changed since the last layout.
        // itemsLayout has no parent, so it is laid out by hand.
        buildItems();
        measureItems(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY));
        itemsLayout.layout(0, 0, getWidth(), itemsLayout.getMeasuredHeight());

        // The current row is centred and shifted by the scrolling offset; the rows before it sit
        // above it.
        float top = (getHeight() - itemHeight) / 2f + scrollingOffset - (currentItem - firstShownItem) * itemHeight;
        canvas.save();
        canvas.translate(0, top);
        itemsLayout.draw(canvas);
        canvas.restore();

        if (drawShadows) {
            // Each shadow covers one row at its edge.
            topShadow.setBounds(0, 0, getWidth(), itemHeight);
            topShadow.draw(canvas);
            bottomShadow.setBounds(0, getHeight() - itemHeight, getWidth(), getHeight());
            bottomShadow.draw(canvas);
        }
    }

    /**
     * Moves the rows by delta px: every full row height passed changes the current row. A reel
     * that is not cyclic cannot be pulled past its first or last row.
     */
    private void doScroll(int delta) {
        int count = getItemCount();
        if (itemHeight == 0 || count == 0) {
            return;
        }
        scrollingOffset += delta;
        // Division truncates toward zero. With rows 40 high, offset 50 gives 1 step, the row
        // above, and offset 10. Offset -50 gives -1 step and offset -10.
        int steps = scrollingOffset / itemHeight;
        int position = currentItem - steps;
        if (cyclic) {
            position = ((position % count) + count) % count;
            scrollingOffset -= steps * itemHeight;
        } else {
            if (position < 0) {
                position = 0;
                // Past either end the leftover offset is dropped, so the reel stops on that row.
                scrollingOffset = 0;
            } else if (position >= count) {
                position = count - 1;
                scrollingOffset = 0;
            } else {
                scrollingOffset -= steps * itemHeight;
            }
            // The first row cannot be pulled down and the last row cannot be pulled up.
            if ((position == 0 && scrollingOffset > 0) || (position == count - 1 && scrollingOffset < 0)) {
                scrollingOffset = 0;
            }
        }
        currentItem = position;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                // A touch stops any fling or settle in progress.
                scroller.forceFinished(true);
                animating = false;
                ViewParent parent = getParent();
                if (parent != null) {
                    // Keeps parents such as a scrolling container from taking the vertical drag.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int delta = (int) (event.getY() - lastTouchY);
                if (delta != 0) {
                    startScrolling();
                    doScroll(delta);
                    // Adding the truncated delta instead of taking getY() carries the fractional
                    // rest over to the next move.
                    lastTouchY += delta;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in px per second.
                velocityTracker.computeCurrentVelocity(1000);
                int velocityY = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // A slow release only settles if the reel was moving; a plain tap changes nothing.
                if (Math.abs(velocityY) > minFlingVelocity) {
                    startScrolling();
                    justifying = false;
                    animating = true;
                    lastScrollY = 0;
                    // The bounds are wide enough not to stop the fling; the ends of a non-cyclic
                    // reel are enforced in doScroll.
                    scroller.fling(0, 0, 0, velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    invalidate();
                } else if (scrolling) {
                    justify();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // computeScroll runs on every draw; it only acts while the scroller drives the reel.
        if (!animating) {
            return;
        }
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // The scroller reports a position counted from 0, so only the change since the last
            // frame is applied.
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            if (!scroller.isFinished()) {
                postInvalidateOnAnimation();
                return;
            }
        }
        animating = false;
        // A finished fling settles next; a finished settle ends scrolling.
        if (justifying) {
            finishScrolling();
        } else {
            justify();
        }
    }

    /** Scrolls the rest of the way to the nearest row. */
    private void justify() {
        int delta;
        // With rows 40 high, offset 25 gives +15, which reaches 40 and steps to the next row.
        // Offset 15 gives -15. Offset -25 gives -15, which reaches -40.
        if (Math.abs(scrollingOffset) > itemHeight / 2) {
            delta = scrollingOffset > 0 ? itemHeight - scrollingOffset : -itemHeight - scrollingOffset;
        } else {
            delta = -scrollingOffset;
        }
        // Already resting on a row.
        if (delta == 0) {
            finishScrolling();
            return;
        }
        justifying = true;
        animating = true;
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, delta, JUSTIFY_DURATION);
        invalidate();
    }

    private void startScrolling() {
        if (!scrolling) {
            scrolling = true;
            // A copy, so a listener may add listeners from inside the callback.
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        justifying = false;
        // Listeners hear one finish for each start.
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }
}
