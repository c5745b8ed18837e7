package app.ads;

/**
 * One lyric line: its time stamp, the span it is sung in (ms) and its text, which can be
 * replaced (e.g. by the right answer).
 */
public class LyricLine {

    private final long time;
    private final long startTime;
    private final long endTime;
    private String text;

    public LyricLine(long time, long startTime, long endTime, String text) {
        this.time = time;
        this.startTime = startTime;
        this.endTime = endTime;
        this.text = text;
    }

    public long getTime() {
        return time;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
