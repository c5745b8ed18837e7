// Stand-in for the Liquid ad SDK's common ad data: what every loaded Liquid ad carries, taken from the slot it
// was loaded for: a request uuid, the placeholder payload (empty: a real ad) and the extra info, a map of the
// slot id, the price (ecpm), the uuid and the slot's waterfall settings, read as one JSON string. No ad server
// here: a request whose source tag is itself a payload (a "__sdk__" platform, or "priority_ad") is answered with it.
package com.lannevel.adx.sdk;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

abstract class LiquidAd {

    final long slotId;
    final String uuid;
    final String source;
    final Map<String, Object> extraInfo = new HashMap<>();

    LiquidAd(LiquidAdSlot slot) {
        slotId = slot.slotId;
        // A waterfall layer's cpm is its price; without one the price follows from the slot id, so one slot
        // always bids the same.
        int ecpm = slot.cpm > 0 ? slot.cpm : (int) Math.floorMod(slot.slotId, 1000L) + 1;
        uuid = UUID.randomUUID().toString();
        source = slot.source;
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
        if (slot.cacheTime != 0) {
            extraInfo.put("cache_time", slot.cacheTime);
        }
    }

    public String getUuid() {
        return uuid;
    }

    /** A placeholder's payload names the platform to fill from; a real ad has none. */
    public String getPayload() {
        boolean payload = source != null && !source.contains(",")
                && (source.startsWith("__sdk__") || "priority_ad".equals(source));
        return payload ? source : "";
    }

    public String getExtraInfo() {
        return new JSONObject(extraInfo).toString();
    }
}
