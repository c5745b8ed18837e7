/*
 * Loads interaction ads by walking a waterfall list one layer per call. Each loadNext takes the
 * head entry, copies its position, valid time and cpm onto the shared slot, and removes it. It
 * then posts a load to the gdt or tt loader on the main looper, passing this object as the
 * AdLoadCallback. loadFallback skips the list and loads once from gdt or tt with no callback.
 * isExhausted reports when loadNext would have nothing left to do.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

public class WaterfallInteractionAd implements AdLoadCallback {

    private UnionAdSlot slot;
    private UnionInteractionAd.UnionInteractionAdListener listener;
    /**
     * Consumed from the front by remove(0); this is the caller's own list object, so the caller
     * sees it shrink.
     */
    private List<AdSetting.Data.As.Wf.So> adList;
    private Handler mainHandler;
    /**
     * Forwarded to waterfall loads only; fallback loads always pass true.
     */
    private boolean autoLoad;

    public WaterfallInteractionAd(UnionAdSlot slot, List<AdSetting.Data.As.Wf.So> waterFallAdlist, UnionInteractionAd.UnionInteractionAdListener listener, boolean autoLoad) {
        this.slot = slot;
        this.listener = listener;
        this.adList = waterFallAdlist;
        this.autoLoad = autoLoad;
        // Loads are posted here, so they run on the main thread whichever thread calls loadNext.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void loadNext(final String platform) {
        // If anything is missing or the list is empty, the call does nothing and the listener is
        // not told. For example, with three entries, three calls load them in order and a fourth
        // is a no-op.
        if (slot != null && listener != null && adList != null && adList.size() != 0) {
            BLogger.d("UAD_LOG", "插屏瀑布流串行请求列表长度： " + adList.size());
            final String nextPlatform = adList.get(0).getId();
            final String unitID = adList.get(0).getSi();
            BLogger.d("UAD_LOG", "瀑布流插屏广告位 " + slot.getSlotId() + " 用 " + nextPlatform + " 补余");
            slot.setAdCount(1);
            slot.setWf_sort("" + adList.get(0).getPos());
            slot.setWf_switch("1");
            slot.setValid_time(adList.get(0).getVt());
            // A missing or non-numeric cpm sets 0 instead of stopping the load, so the previous
            // layer's cpm is not reported for this one.
            try {
                slot.setCpm(Integer.parseInt(adList.get(0).getCpm()));
            } catch (Exception ignored) {
                slot.setCpm(0);
            }
            // The head is removed before the posted load runs. This is possible because the
            // Runnable uses the captured platform and unit id, so later calls see the next entry.
            adList.remove(0);
            dispatchLoad(nextPlatform, unitID, platform);
        }
    }

    @Override
    public void loadFallback(String extraPlatform, String extraId) {
        if (slot != null && listener != null) {
            BLogger.d("UAD_LOG", "插屏广告位 " + slot.getSlotId() + " 用 " + extraPlatform + " 补余");
            slot.setAdCount(1);
            // Only this exact value selects gdt; any other value, null included, goes to tt, where
            // the app id is not set and keeps its last value.
            if ("__sdk__gdt".equals(extraPlatform)) {
                slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
                GdtAdLoader.loadInteractionAd(slot, listener, null, "", true);
            } else {
                slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
                TtAdLoader.loadInteractionAd(slot, listener, null, extraId, true);
            }
        }
    }

    @Override
    public void onRewardVerify(List<String> rewards, UnionRewardVideoAd bean) {

    }

    private void dispatchLoad(final String nextPlatform, final String unitID, final String platform) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                slot.setUnitId(unitID);
                // For a platform other than gdt or tt nothing loads, yet the entry was already
                // consumed.
                if ("gdt".equals(nextPlatform)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    GdtAdLoader.loadInteractionAd(slot, listener, WaterfallInteractionAd.this, platform, autoLoad);
                } else if ("tt".equals(nextPlatform)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                    TtAdLoader.loadInteractionAd(slot, listener, WaterfallInteractionAd.this, "", autoLoad);
                }
            }
        });
    }

    @Override
    public boolean isExhausted() {
        // Mirrors the guard in loadNext, so it is true exactly when loadNext would return without
        // loading.
        return slot == null || listener == null || adList == null || adList.size() == 0;
    }

    @Override
    public void awaitCacheReady() {

    }

    @Override
    public void loadNextAsyncRetry(String reqID) {

    }
}
