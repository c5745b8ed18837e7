// Stand-in for the Baidu ad SDK's BaiduNative: a native (feed) request for one unit id, answered on the main
// thread with one filled NativeResponse, or CONFIG_ERROR when the unit id is empty.
package com.baidu.mobad.feeds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class BaiduNative {
    private final String adPlaceId;
    private final BaiduNativeNetworkListener listener;

    public BaiduNative(Context context, String adPlaceId, BaiduNativeNetworkListener listener) {
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void makeRequest(final RequestParameters parameters) {
        // The answer is always one ad and no network request is made; the Baidu SDK fetches its
        // ads online.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(adPlaceId)) {
                listener.onNativeFail(NativeErrorCode.CONFIG_ERROR);
                return;
            }
            List<NativeResponse> list = new ArrayList<>();
            list.add(new NativeResponse(adPlaceId));
            listener.onNativeLoad(list);
        });
    }

    public interface BaiduNativeNetworkListener {
        void onNativeFail(NativeErrorCode code);

        void onNativeLoad(List<NativeResponse> list);
    }
}
