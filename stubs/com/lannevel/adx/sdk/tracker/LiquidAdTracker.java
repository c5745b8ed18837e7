// Stand-in for the Liquid ad SDK's LiquidAdTracker: tracks what happens to a served ad. jump(...) reports that the
// user was sent on from an ad (the bid, where from, the url, a time and the state, e.g. 1 installed / -1 not)
// as one "jump" event to the ReportEngine the host app gave AdTool.
package com.lannevel.adx.sdk.tracker;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.ReportEngine;
import com.lannevel.adx.sdk.entity.AdItem;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;

import java.util.HashMap;
import java.util.Map;

public class LiquidAdTracker {

    private LiquidAdTracker() {
    }

    public static void jump(AdItem.Bid bid, String from, String url, long time, int state) {
        Map<String, Object> data = new HashMap<>();
        data.put("bid", bid);
        data.put("from", from);
        data.put("url", url);
        data.put("time", time);
        data.put("state", state);
        ReportEngine engine = AdTool.getAdTool().getReportEngine();
        if (engine == null) {
            BLogger.e("LiquidAdTracker", "no report engine, jump not reported: " + data);
            return;
        }
        engine.report("jump", data);
    }
}
