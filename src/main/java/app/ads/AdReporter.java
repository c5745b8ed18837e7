package app.ads;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.ReportEngine;
import com.lannevel.union.sdk.UnionAdSlot;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad events of the loaders and wrappers. Each builds the event's fields from the slot or the AdInfo (plus the
 * code and message given) and hands it at once to the ReportEngine that AdxAdLoader.initialize gave AdTool; before
 * that there is no engine and nothing is sent.
 */
public class AdReporter {

    /**
     * Package-level, so AdDeferredReporter sends through the same engine check. With no engine yet
     * the event is dropped, not queued.
     */
    static void send(String event, Map<String, Object> data) {
        ReportEngine engine = AdTool.getAdTool().getReportEngine();
        if (engine != null) {
            engine.report(event, data);
        }
    }

    /**
     * A null slot gives a map holding only the platform. The slotId overloads then add slot_id
     * themselves.
     */
    static Map<String, Object> slotFields(UnionAdSlot slot, String platform) {
        Map<String, Object> data = new HashMap<>();
        if (slot != null) {
            data.put("slot_id", slot.getSlotId());
            data.put("unit_id", slot.getUnitId());
            data.put("ad_count", slot.getAdCount());
            data.put("cpm", slot.getCpm());
            data.put("wf_sort", slot.getWf_sort());
            data.put("wf_switch", slot.getWf_switch());
            data.put("valid_time", slot.getValid_time());
            data.put("req_count", slot.getReq_count());
            data.put("retry_count", slot.getRty_cn());
            data.put("force", slot.isIs_force());
            data.put("app_info", slot.getAppInfo());
            data.put("web_info", slot.getWebInfo());
        }
        data.put("platform", platform);
        return data;
    }

    /**
     * Adds to and returns the same map it was given, so the calls can be nested.
     */
    static Map<String, Object> errorFields(Map<String, Object> data, int code, String message) {
        data.put("code", code);
        data.put("message", message);
        return data;
    }

    private static void send(String event, AdInfo adInfo) {
        // A null AdInfo still sends the event, just without fields.
        send(event, adInfo == null ? new HashMap<String, Object>() : adInfo.toReport());
    }

    // SDK 初始化结果：1 成功，0 失败
    public static void reportInit(String platform, int result, String message) {
        // The init result goes under "code", the same field an error code uses.
        Map<String, Object> data = errorFields(new HashMap<String, Object>(), result, message);
        data.put("platform", platform);
        send("ad_sdk_init", data);
    }

    public static void reportRequest(UnionAdSlot slot, String platform) {
        send("ad_request", slotFields(slot, platform));
    }

    public static void reportError(long slotId, String platform, int code, String message) {
        Map<String, Object> data = errorFields(slotFields(null, platform), code, message);
        data.put("slot_id", slotId);
        send("ad_error", data);
    }

    public static void reportError(UnionAdSlot slot, String platform, int code, String message) {
        send("ad_error", errorFields(slotFields(slot, platform), code, message));
    }

    // 展示失败（广告为空或未就绪）
    public static void reportError(AdInfo adInfo, String platform) {
        // platform is put after the ad's own fields, so it overwrites the platform the AdInfo
        // holds.
        Map<String, Object> data = adInfo == null ? new HashMap<String, Object>() : adInfo.toReport();
        data.put("platform", platform);
        send("ad_show_error", data);
    }

    public static void reportVideoError(long slotId, String platform, int code, String message) {
        Map<String, Object> data = errorFields(slotFields(null, platform), code, message);
        data.put("slot_id", slotId);
        send("ad_video_error", data);
    }

    public static void reportFill(AdInfo adInfo) {
        send("ad_fill", adInfo);
    }

    public static void reportLoaded(AdInfo adInfo) {
        send("ad_loaded", adInfo);
    }

    public static void reportReady(AdInfo adInfo) {
        send("ad_ready", adInfo);
    }

    public static void reportCacheReady(AdInfo adInfo) {
        send("ad_cache_ready", adInfo);
    }

    public static void reportDuplicate(AdInfo adInfo) {
        send("ad_duplicate", adInfo);
    }

    public static void reportExpose(AdInfo adInfo) {
        send("ad_expose", adInfo);
    }

    public static void reportShow(AdInfo adInfo) {
        send("ad_show", adInfo);
    }

    public static void reportPlayStart(AdInfo adInfo) {
        send("ad_play_start", adInfo);
    }

    public static void reportClick(AdInfo adInfo) {
        send("ad_click", adInfo);
    }

    public static void reportValidClick(AdInfo adInfo) {
        send("ad_valid_click", adInfo);
    }

    public static void reportCompleteClick(AdInfo adInfo) {
        send("ad_complete_click", adInfo);
    }

    public static void reportSkip(AdInfo adInfo) {
        send("ad_skip", adInfo);
    }

    public static void reportReward(AdInfo adInfo) {
        send("ad_reward", adInfo);
    }

    public static void reportComplete(AdInfo adInfo) {
        send("ad_complete", adInfo);
    }

    public static void reportVideoComplete(AdInfo adInfo) {
        send("ad_video_complete", adInfo);
    }

    public static void reportVideoEnd(AdInfo adInfo) {
        send("ad_video_end", adInfo);
    }

    public static void reportClose(AdInfo adInfo) {
        send("ad_close", adInfo);
    }

    public static void reportCloseDuration(AdInfo adInfo, long duration) {
        Map<String, Object> data = adInfo == null ? new HashMap<String, Object>() : adInfo.toReport();
        // duration is added beside the ad's fields. Its unit is whatever the caller passes.
        data.put("duration", duration);
        send("ad_close_duration", data);
    }

    public static void reportPlayDuration(AdInfo adInfo, long duration) {
        Map<String, Object> data = adInfo == null ? new HashMap<String, Object>() : adInfo.toReport();
        data.put("duration", duration);
        send("ad_play_duration", data);
    }

    public static void reportDownloadStart(AdInfo adInfo) {
        send("ad_download_start", adInfo);
    }

    public static void reportDownloadFinish(AdInfo adInfo) {
        send("ad_download_finish", adInfo);
    }

    public static void reportInstalled(AdInfo adInfo) {
        send("ad_installed", adInfo);
    }

    public static void reportRelease(AdInfo adInfo) {
        send("ad_release", adInfo);
    }

    public static void reportCacheRemoved(AdInfo adInfo) {
        send("ad_cache_removed", adInfo);
    }

    public static void reportAdRemoved(AdInfo adInfo) {
        send("ad_removed", adInfo);
    }

    public static void reportValidity(boolean valid) {
        Map<String, Object> data = new HashMap<>();
        data.put("valid", valid);
        send("ad_validity", data);
    }

    // 开屏请求耗时
    public static void reportSplashLoadTime(long startTime) {
        Map<String, Object> data = new HashMap<>();
        // startTime must come from System.currentTimeMillis(), and the duration is in
        // milliseconds.
        data.put("duration", System.currentTimeMillis() - startTime);
        send("ad_splash_load_time", data);
    }

    // 开屏已被其他广告占用，加载到的广告不回调
    public static void reportSplashHeld(AdInfo adInfo) {
        send("ad_splash_held", adInfo);
    }
}
