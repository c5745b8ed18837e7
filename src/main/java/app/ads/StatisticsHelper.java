package app.ads;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Screen statistics, reported through EventReporter.
 */
public final class StatisticsHelper {

    private StatisticsHelper() {
    }

    /** The home screen was shown; activity is null when the caller is not inside it. */
    public static void trackHome(Activity activity) {
        if (activity == null) {
            return;
        }
        // Only the activity's simple class name is sent, such as "MainActivity".
        Map<String, String> params = new HashMap<>();
        params.put("activity", activity.getClass().getSimpleName());
        EventReporter.report("home_show", params);
    }
}
