package app.ads;

import java.util.HashMap;
import java.util.Map;

/**
 * Statistics of a shown question, reported as one event through EventReporter.
 */
public final class StatsReporter {

    private StatsReporter() {
    }

    /**
     * The count is sent as decimal text; null ids go in as null values.
     */
    public static void report(int totalGameCount, String questionId, String musicId) {
        Map<String, String> params = new HashMap<>();
        params.put("total_game_count", String.valueOf(totalGameCount));
        params.put("question_id", questionId);
        params.put("music_id", musicId);
        EventReporter.report("question_stats", params);
    }
}
