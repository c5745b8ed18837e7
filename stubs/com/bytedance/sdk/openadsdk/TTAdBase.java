// Stand-in part shared by the Pangle ad objects: the code id a load gave, its price (ecpm) and extra info, and the
// main thread their callbacks come on.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

abstract class TTAdBase {
    final Handler main = new Handler(Looper.getMainLooper());
    final Context context;
    final AdSlot slot;
    private final Map<String, Object> extraInfo = new HashMap<>();

    TTAdBase(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
        extraInfo.put("code_id", slot.getCodeId());
        // A random price here; real ads carry the price that came back from the ad server.
        extraInfo.put("price", String.valueOf(ThreadLocalRandom.current().nextInt(100, 1000)));
        extraInfo.put("request_id", UUID.randomUUID().toString());
    }

    public Map<String, Object> getMediaExtraInfo() {
        return extraInfo;
    }
}
