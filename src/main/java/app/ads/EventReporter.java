package app.ads;

import java.util.Map;

/**
 * Analytics events. There is no analytics server: each event is written to the Logger.
 */
public final class EventReporter {

    private static final String TAG = "EventReporter";

    private EventReporter() {
    }

    /** params may be null for an event without parameters. */
    public static void report(String name, Map<String, String> params) {
        // When params is null only the name is logged. Otherwise a space and the map's toString
        // follow the name.
        Logger.d(TAG, name + (params == null ? "" : " " + params));
    }
}
