package app.ads;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.union.sdk.UnionAdSlot;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Error events of preloads (ads loaded for the cache, not for a screen waiting on them). They are not sent at
 * once like AdReporter's: they are kept and handed to the ReportEngine together, FLUSH_DELAY_MS after the first
 * one of a batch, each marked as deferred.
 */
public class AdDeferredReporter {

    private static final long FLUSH_DELAY_MS = 10_000L;

    private static final List<String> pendingEvents = new ArrayList<>();
    private static final List<Map<String, Object>> pendingData = new ArrayList<>();
    /**
     * Bound to the main looper, so flushes always run on the main thread whatever thread deferred
     * the event.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void reportError(long slotId, String platform, int code, String message) {
        Map<String, Object> data = AdReporter.errorFields(AdReporter.slotFields(null, platform), code, message);
        data.put("slot_id", slotId);
        defer("ad_error", data);
    }

    public static void reportError(UnionAdSlot slot, String platform, int code, String message) {
        defer("ad_error", AdReporter.errorFields(AdReporter.slotFields(slot, platform), code, message));
    }

    private static synchronized void defer(String event, Map<String, Object> data) {
        data.put("deferred", true);
        pendingEvents.add(event);
        pendingData.add(data);
        // Only the first event of a batch schedules a flush and later ones ride on it. A batch is
        // therefore sent FLUSH_DELAY_MS after its first event, not after its last.
        if (pendingEvents.size() == 1) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    flush();
                }
            }, FLUSH_DELAY_MS);
        }
    }

    private static void flush() {
        List<String> events;
        List<Map<String, Object>> data;
        // Copied and cleared under the lock, then sent outside it. An event deferred during
        // sending finds the lists empty, so it starts a new batch and a new timer.
        synchronized (AdDeferredReporter.class) {
            events = new ArrayList<>(pendingEvents);
            data = new ArrayList<>(pendingData);
            pendingEvents.clear();
            pendingData.clear();
        }
        for (int i = 0; i < events.size(); i++) {
            AdReporter.send(events.get(i), data.get(i));
        }
    }
}
