package com.belvalix.answer.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannevel.box.R;
import com.lannevel.box.message.BarrageMessageEvent;
import com.belvalix.answer.home.answer.entity.QuestionEntity;

import app.ads.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Barrage strip: while running, it sends one of its messages across from the right edge to the
 * left every LAUNCH_INTERVAL ms, taking turns over as many rows as fit its height, and goes round
 * the message list again when it reaches the end.
 */
public class BarrageView extends FrameLayout {
    /**
     * With a 6000 ms crossing, about four messages are in flight at once.
     */
    private static final long LAUNCH_INTERVAL = 1500;
    private static final long CROSS_DURATION = 6000;

    private final List<QuestionEntity.ScrollMsgListBean> messages = new ArrayList<>();
    private final List<Animator> flying = new ArrayList<>();
    private int nextIndex;
    private int nextRow;
    private boolean running;

    private final Runnable launcher = new Runnable() {
        @Override
        public void run() {
            launchNext();
            if (running) {
                // It reposts only while running, so stop() ends the loop even when called from
                // inside a launch.
                postDelayed(this, LAUNCH_INTERVAL);
            }
        }
    };

    public BarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Replaces the messages; the next one sent is the first of the new list. */
    public void setMessages(List<QuestionEntity.ScrollMsgListBean> list) {
        messages.clear();
        if (list != null) {
            messages.addAll(list);
        }
        // The rotation restarts at the head of the new list.
        nextIndex = 0;
    }

    /** The event's text is sent next, then stays in the rotation with the others. */
    public void addMessage(BarrageMessageEvent event) {
        QuestionEntity.ScrollMsgListBean message = new QuestionEntity.ScrollMsgListBean();
        message.setMsg(event.text);
        // add() accepts 0 to size; a nextIndex equal to size appends, so the new message is still
        // the next one sent.
        if (nextIndex > messages.size()) {
            nextIndex = 0;
        }
        messages.add(nextIndex, message);
    }

    public void start() {
        // A second post would run two launch loops and double the rate.
        if (running) {
            return;
        }
        running = true;
        // The first message goes out at once, not after a full interval.
        post(launcher);
    }

    /** Stops sending and clears the messages now on screen. */
    public void stop() {
        running = false;
        removeCallbacks(launcher);
        // cancel() runs onAnimationEnd, which removes from flying, so the loop works on a copy to
        // avoid a ConcurrentModificationException.
        for (Animator animator : new ArrayList<>(flying)) {
            animator.cancel();
        }
        flying.clear();
        removeAllViews();
    }

    public boolean isRunning() {
        return running;
    }

    private void launchNext() {
        // Nothing to send, or not laid out yet: this turn is skipped.
        if (messages.isEmpty() || getWidth() == 0) {
            return;
        }
        // The end of the list was reached: the rotation goes round again.
        if (nextIndex >= messages.size()) {
            nextIndex = 0;
        }
        QuestionEntity.ScrollMsgListBean message = messages.get(nextIndex++);

        final View item = LayoutInflater.from(getContext()).inflate(R.layout.barrage_item, this, false);
        TextView msgText = item.findViewById(R.id.tv_barrage_msg);
        msgText.setText(message.getMsg());
        ImageView headImage = item.findViewById(R.id.iv_barrage_head);
        if (TextUtils.isEmpty(message.getHead())) {
            headImage.setVisibility(View.GONE);
        } else {
            ImageLoader.load(headImage, message.getHead());
        }
        // This is the item's natural size before it is added; it gives the row height and the end
        // point of the crossing.
        item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        // Keeping both at least 1 avoids a division by zero. For a height of 300 and rows 80 high:
        // 3 rows, tops 0, 80 and 160.
        int rowHeight = Math.max(item.getMeasuredHeight(), 1);
        int rows = Math.max(getHeight() / rowHeight, 1);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = (nextRow++ % rows) * rowHeight;
        addView(item, params);

        // The item starts just past the right edge and ends once its right edge has passed the
        // left edge.
        ObjectAnimator animator = ObjectAnimator.ofFloat(item, "translationX", getWidth(), -item.getMeasuredWidth());
        animator.setDuration(CROSS_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // This also runs after a cancel, so a stopped item is dropped from flying too.
                flying.remove(animation);
                removeView(item);
            }
        });
        flying.add(animator);
        animator.start();
    }
}
