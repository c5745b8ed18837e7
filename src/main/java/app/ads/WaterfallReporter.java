package app.ads;

import com.lannevel.union.sdk.UnionAdSlot;

import java.util.Map;

/**
 * Reports each waterfall layer a slot goes on to: the platform and how many layers the waterfall has taken.
 */
public class WaterfallReporter {

    public static void report(UnionAdSlot slot, String platform, int count) {
        // The other slot fields go out as they are, with the platform of the layer being entered.
        Map<String, Object> data = AdReporter.slotFields(slot, platform);
        // The slot's unit is still the previous layer's when a waterfall reports its next layer.
        data.remove("unit_id");
        data.put("layer_count", count);
        AdReporter.send("ad_wf_layer", data);
    }
}
