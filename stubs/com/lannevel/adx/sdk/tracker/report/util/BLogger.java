// Stand-in for the Liquid ad SDK's BLogger: its log, written to android.util.Log. The forms with a flag write
// only when the flag is true.
package com.lannevel.adx.sdk.tracker.report.util;

import android.util.Log;

public class BLogger {

    private BLogger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg, boolean print) {
        if (print) {
            d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, boolean print) {
        if (print) {
            e(tag, msg);
        }
    }
}
