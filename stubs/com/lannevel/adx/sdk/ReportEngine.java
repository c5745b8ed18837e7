// Stand-in for the Liquid ad SDK's ReportEngine: the host app's sink for report events. The app hands one to
// AdTool at initialize; the SDK (and the app's reporter, through AdTool.getReportEngine()) hands each event to it.
package com.lannevel.adx.sdk;

import java.util.Map;

public interface ReportEngine {

    /** Takes one event: its name and its fields. */
    void report(String event, Map<String, Object> data);
}
