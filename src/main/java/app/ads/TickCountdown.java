/*
 * Abstract countdown that calls onTick about once per second and onFinish at the end, driven by
 * messages on a Handler. start fixes an end time on the elapsed-realtime clock and posts the first
 * message. Each handled message recomputes the time left from that end time, so late message
 * delivery does not add up over many ticks. pause saves the time left and removes pending
 * messages, resume rebuilds the end time from that saved value, and cancel removes messages and
 * blocks rescheduling after a tick.
 */
package app.ads;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 * 计时器工具类，基于SystemClock.elapsedRealtime()更精确
 */
public abstract class TickCountdown {
    private final long millisInFuture;
    final long countDownInterval;
    long stopTimeMillis;
    boolean cancelled = false;
    boolean paused = false;
    private long remainingWhilePaused; // 暂停时剩余的时间

    public TickCountdown(long millisInFuture) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = 1000;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final void cancel() {
        handler.removeMessages(MSG);
        cancelled = true;
    }

    public synchronized final TickCountdown start() {
        // A zero or negative duration calls onFinish at once on the caller's thread and posts
        // nothing.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        // 使用SystemClock.elapsedRealtime()，基于相对时间，避免系统时间变化导致计算错误
        stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG));
        cancelled = false;
        paused = false;
        return this;
    }

    /**
     * 暂停计时
     * @return 剩余时间(毫秒)
     */
    public final long pause() {
        // 记录剩余时间
        remainingWhilePaused = stopTimeMillis - SystemClock.elapsedRealtime();
        handler.removeMessages(MSG);
        paused = true;
        return remainingWhilePaused;
    }

    /**
     * 恢复计时
     * @return 剩余时间(毫秒)
     */
    public final long resume() {
        // A countdown that is not paused keeps its running tick chain.
        if (!paused) {
            return stopTimeMillis - SystemClock.elapsedRealtime();
        }
        // 重新计算结束时间
        stopTimeMillis = SystemClock.elapsedRealtime() + remainingWhilePaused;
        paused = false;
        handler.sendMessage(handler.obtainMessage(MSG));
        return remainingWhilePaused;
    }

    private static final int MSG = 1;
    /**
     * A Handler built with no Looper binds to the constructing thread's Looper, so the object must
     * be created on a thread that has one, and all callbacks run on it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (TickCountdown.this) {
                if (paused) return;
                final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    onFinish();
                } else if (millisLeft < countDownInterval) {
                    // With less than one interval left, no tick is sent; the next message arrives
                    // at the end time and triggers onFinish.
                    sendMessageDelayed(obtainMessage(MSG), millisLeft);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);
                    // The delay subtracts the time spent in onTick, and whole intervals are
                    // skipped when onTick overran. For example, an onTick taking 2300 ms gives
                    // 1000 - 2300 = -1300, which is raised to 700 ms.
                    long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();
                    while (delay < 0) delay += countDownInterval;
                    if (!cancelled) {
                        sendMessageDelayed(obtainMessage(MSG), delay);
                    }
                }
            }
        }
    };
}
