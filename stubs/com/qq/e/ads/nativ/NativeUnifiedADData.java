// Stand-in for the GDT ad SDK's NativeUnifiedADData: one self-rendered ad of a load, with its position id, price
// (ecpm) and extra info.
package com.qq.e.ads.nativ;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class NativeUnifiedADData {
    private final int ecpm;
    private final Map<String, Object> extraInfo = new HashMap<>();

    NativeUnifiedADData(String posId, int ecpm) {
        this.ecpm = ecpm;
        extraInfo.put("pos_id", posId);
        extraInfo.put("request_id", UUID.randomUUID().toString());
    }

    public int getECPM() {
        return ecpm;
    }

    public Map<String, Object> getExtraInfo() {
        return extraInfo;
    }
}
