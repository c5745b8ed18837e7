package app.ads;

import android.os.SystemClock;
import android.util.SparseArray;

/**
 * Drops repeated taps. A tap is "fast" when it comes within {@link #WINDOW_MS} of the last tap
 * that was let through; only taps let through move the window. isFastClick() keeps one window
 * for the whole app, isFastClick(viewId) one window per view id.
 */
public final class ClickUtils {

    private static final long WINDOW_MS = 500;

    /**
     * Starting at -WINDOW_MS lets the very first tap through: any now >= 0 gives a gap of at least
     * 500.
     */
    private static long lastClickTime = -WINDOW_MS;
    private static final SparseArray<Long> lastClickTimes = new SparseArray<>();

    private ClickUtils() {
    }

    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < WINDOW_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static synchronized boolean isFastClick(int viewId) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastClickTimes.get(viewId);
        // Taps at 1000, 1300 and 1600 ms: the first passes, 1300 is dropped, and 1600 passes (600
        // after 1000).
        if (last != null && now - last < WINDOW_MS) {
            return true;
        }
        lastClickTimes.put(viewId, now);
        return false;
    }
}
