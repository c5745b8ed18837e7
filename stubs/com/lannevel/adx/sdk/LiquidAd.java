// Stand-in for the Liquid ad SDK's common ad data: what every loaded Liquid ad carries, taken from the slot it
// was loaded for: its id, a price (ecpm), a request uuid, the placeholder payload (empty: a real ad) and the
// extra info (a map, also readable as one JSON string).
package com.lannevel.adx.sdk;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

abstract class LiquidAd {

    final long slotId;
    final int ecpm;
    final String uuid;
    final Map<String, Object> extraInfo = new HashMap<>();

    LiquidAd(LiquidAdSlot slot) {
        slotId = slot.slotId;
        // A waterfall layer's cpm is its price; without one the price follows from the slot id, so one slot
        // always bids the same.
        ecpm = slot.cpm > 0 ? slot.cpm : (int) Math.floorMod(slot.slotId, 1000L) + 1;
        uuid = UUID.randomUUID().toString();
        extraInfo.put("slot_id", slot.slotId);
        extraInfo.put("ecpm", ecpm);
        extraInfo.put("uuid", uuid);
        if (slot.source != null) {
            extraInfo.put("source", slot.source);
        }
        if (slot.wfSwitch != null) {
            extraInfo.put("wf_switch", slot.wfSwitch);
        }
        if (slot.wfSort != null) {
            extraInfo.put("wf_sort", slot.wfSort);
        }
        if (slot.validTime != 0) {
            extraInfo.put("valid_time", slot.validTime);
        }
    }

    public String getId() {
        return String.valueOf(slotId);
    }

    public int getEcpm() {
        return ecpm;
    }

    public String getUuid() {
        return uuid;
    }

    /** A placeholder's payload names the platform to fill from; a real ad has none. */
    public String getPayload() {
        return "";
    }

    public String getExtraInfo() {
        return new JSONObject(extraInfo).toString();
    }

    public Map<String, Object> getMediaExtraInfo() {
        return extraInfo;
    }

    public String getTitle() {
        return "广告 " + slotId;
    }

    /** The view's size in dp, measured at the screen's width. */
    static float[] measureDp(Context context, View view) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        view.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return new float[]{view.getMeasuredWidth() / metrics.density, view.getMeasuredHeight() / metrics.density};
    }
}
