package app.ads;

import android.util.Log;

/**
 * The app's logger: d for debug lines, error and exception for throwables, all written to
 * android.util.Log.
 */
public final class Logger {

    private static final String DEFAULT_TAG = "Logger";

    private Logger() {
    }

    public static void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg, null);
    }

    public static void error(String tag, Throwable tr) {
        write(Log.ERROR, tag, null, tr);
    }

    public static void exception(Throwable tr) {
        write(Log.ERROR, DEFAULT_TAG, null, tr);
    }

    /**
     * A null message (e.g. from getMessage()) is written as "null" rather than thrown on; a
     * throwable is appended with its stack trace.
     */
    private static void write(int priority, String tag, String msg, Throwable tr) {
        String text = String.valueOf(msg);
        if (tr != null) {
            text = (msg == null ? "" : msg + "\n") + Log.getStackTraceString(tr);
        }
        Log.println(priority, tag == null ? DEFAULT_TAG : tag, text);
    }
}
