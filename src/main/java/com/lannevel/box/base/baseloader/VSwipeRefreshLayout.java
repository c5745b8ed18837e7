package com.lannevel.box.base.baseloader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh layout that stops intercepting a gesture once it is judged horizontal, so
 * horizontally scrolling children keep receiving the touch.
 */
public class VSwipeRefreshLayout extends SwipeRefreshLayout {
    private float downX;
    private float downY;
    private final int touchSlop;
    // 记录当前手势是否为左右拖拽
    private boolean horizontalDrag;

    public VSwipeRefreshLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public VSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only DOWN resets the start point and flag; a gesture starting without DOWN reuses the
        // previous one's values.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (horizontalDrag) {
                    //这里是否拦截的判断依据是左右滑动
                    return false;
                } else {
                    float curX = event.getX();
                    float curY = event.getY();
                    float dx = Math.abs(downX - curX);
                    float dy = Math.abs(downY - curY);
                    // Horizontal only after moving past the slop and further sideways than
                    // vertically; a 45-degree move (dx equal to dy) stays vertical.
                    if (dx > touchSlop && dx > dy) {
                        // Sticky for the rest of the gesture, so drifting vertical later cannot
                        // start a refresh.
                        horizontalDrag = true;
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                horizontalDrag = false;
                break;
            case MotionEvent.ACTION_UP:
                break;
        }

        // handle vertical scroll event
        return super.onInterceptTouchEvent(event);
    }
}
