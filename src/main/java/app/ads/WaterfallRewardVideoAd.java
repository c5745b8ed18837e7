/*
 * Loads reward video ads from a waterfall list that WaterfallAdManager.waterfallCache keeps per
 * slot id. Requests run in parallel on a fixed pool, optionally gated by a shared CyclicBarrier.
 * loadNext and loadNextAsyncRetry submit tasks that wait on the barrier, then under a class-wide
 * lock take the head layer, copy its fields onto the slot and dispatch to a platform loader chosen
 * by the layer id. loadFallback does the same at once on the calling thread, without barrier or
 * lock. awaitCacheReady joins the barrier and may wait further cycles until enough ads are cached.
 * One mutable slot carries each layer's settings to the loaders.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WaterfallRewardVideoAd implements AdLoadCallback {

    private UnionAdSlot slot;
    private UnionRewardVideoAd.UnionRewardVideoAdListener listener;
    private Handler mainHandler;
    private boolean autoLoad;
    /**
     * May be null, in which case tasks skip waiting. Tasks from loadNext, loadNextAsyncRetry and
     * awaitCacheReady all await this same barrier, so each wait lasts until the barrier's party
     * count has arrived.
     */
    private CyclicBarrier barrier;
    private ExecutorService executor;
    /**
     * Incremented from pool threads and used only in log messages.
     */
    private int awaitCount;
    //瀑布流已取出的层数
    private int loadedCount = 0;

    public WaterfallRewardVideoAd(UnionAdSlot adSlot, UnionRewardVideoAd.UnionRewardVideoAdListener waterfallListener, boolean autoLoad, CyclicBarrier cyclicBarrier) {
        // Fields set before the exception keep their values. A null slot makes the guards in
        // loadNext, loadFallback and loadNextAsyncRetry fail before they reach the executor.
        try {
            this.autoLoad = autoLoad;
            this.listener = waterfallListener;
            mainHandler = new Handler(Looper.getMainLooper());
            barrier = cyclicBarrier;
            slot = adSlot;

            // The pool has one thread per requested ad, and at least one. If slot is null, the
            // exception is swallowed and executor stays null.
            executor = Executors.newFixedThreadPool(Math.max(1, slot.getReq_count()));
            BLogger.d("UAD_LOG", "WaterfullRewardVideoAdBackup obj:" + this.hashCode() + "size=" + slot.getReq_count());
        } catch (Exception e) {
        }

    }


    @Override
    public void loadNext(final String reqID) {
        // This check runs outside the lock and only decides whether to submit. The caller returns
        // at once, and the list may shrink before the task runs.
        if (slot != null && listener != null
                && WaterfallAdManager.waterfallCache.get(slot.getSlotId()) != null  && WaterfallAdManager.waterfallCache.get(slot.getSlotId()).size() != 0) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    if (barrier != null) {
                        try {
                            BLogger.e("UAD_LOG", Thread.currentThread().getName()+"："+slot.getSlotId() + " cyclicBarrier obj:" + WaterfallRewardVideoAd.this.hashCode());
                            awaitCount++;
                            BLogger.e("UAD_LOG", "awaitCount=" + awaitCount);
                            // On interruption or a broken barrier the exception is printed, and
                            // the task still goes on to take a layer.
                            barrier.await();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    String nextPlatform;
                    String unitID;
                    // Checking, reading and removing the head happen under one class-wide lock, so
                    // two tasks never take the same layer, and a task that finds the list drained
                    // by the others takes none. The lock covers all instances, not just this one.
                    synchronized (WaterfallRewardVideoAd.class) {
                        if (WaterfallAdManager.waterfallCache.get(slot.getSlotId()).size() == 0) {
                            return;
                        }
                        nextPlatform = WaterfallAdManager.waterfallCache.get(slot.getSlotId()).get(0).getId();
                        unitID = WaterfallAdManager.waterfallCache.get(slot.getSlotId()).get(0).getSi();
                        BLogger.d("UAD_LOG", "瀑布流串行请求列表长度： " + WaterfallAdManager.waterfallCache.get(slot.getSlotId()).size());
                        // Counts layers taken by this instance and is the number handed to
                        // WaterfallReporter. For example, the first layer taken reports 1 and the
                        // second reports 2.
                        loadedCount++;
                        BLogger.d("UAD_LOG", Thread.currentThread().getName() + "瀑布流激励视频广告位 " + slot.getSlotId() + " 下一层：" + nextPlatform + " unitId:" + unitID + " sort:" + WaterfallAdManager.waterfallCache.get(slot.getSlotId()).get(0).getPos() + " obj:" + WaterfallRewardVideoAd.this.hashCode());
                        slot.setAdCount(1);
                        slot.setWf_sort("" + WaterfallAdManager.waterfallCache.get(slot.getSlotId()).get(0).getPos());
                        slot.setWf_switch("1");
                        slot.setValid_time(WaterfallAdManager.waterfallCache.get(slot.getSlotId()).get(0).getVt());
                        try {
                            slot.setCpm(Integer.parseInt(WaterfallAdManager.waterfallCache.get(slot.getSlotId()).get(0).getCpm()));
                        } catch (Exception ignored) {
                            slot.setCpm(0);
                        }
                        // The list lives in the static cache, so this removal is seen by every
                        // instance that uses the same slot id.
                        WaterfallAdManager.waterfallCache.get(slot.getSlotId()).remove(0);
                        // Dispatch runs under the lock too, so the report and the load use this
                        // layer's slot fields and count. It runs on the pool thread rather than
                        // the main looper.
                        dispatchLoad(nextPlatform, unitID, reqID);
                    }

                }
            });
        }
    }

    @Override
    public void loadFallback(String extraPlatform, String extraId) {
        if (slot != null && listener != null && WaterfallAdManager.waterfallCache.get(slot.getSlotId()) != null  && WaterfallAdManager.waterfallCache.get(slot.getSlotId()).size() != 0) {
            String nextPlatform = WaterfallAdManager.waterfallCache.get(slot.getSlotId()).get(0).getId();
            String unitID = WaterfallAdManager.waterfallCache.get(slot.getSlotId()).get(0).getSi();

            slot.setAdCount(1);
            slot.setWf_sort("" + WaterfallAdManager.waterfallCache.get(slot.getSlotId()).get(0).getPos());
            slot.setWf_switch("1");
            slot.setValid_time(WaterfallAdManager.waterfallCache.get(slot.getSlotId()).get(0).getVt());
            try {
                slot.setCpm(Integer.parseInt(WaterfallAdManager.waterfallCache.get(slot.getSlotId()).get(0).getCpm()));
            } catch (Exception ignored) {
                slot.setCpm(0);
            }
            WaterfallAdManager.waterfallCache.get(slot.getSlotId()).remove(0);
            // Incremented after removal here, but it reaches the report with the same value the
            // loadNext path would give.
            loadedCount++;

            BLogger.d("UAD_LOG", "瀑布流自售补余激励视频广告位 " + slot.getSlotId() + " 用 " + nextPlatform + " 补余");
            slot.setAdCount(1);
            dispatchLoad(nextPlatform, unitID, extraId);
        }
    }

    @Override
    public void onRewardVerify(List<String> rewards, UnionRewardVideoAd bean) {

    }


    private void dispatchLoad(final String nextPlatform, final String unitID, final String reqID) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        // Reports before the loader is called, with the count already increased for this layer.
        WaterfallReporter.report(slot, nextPlatform, loadedCount);

        // The unit id is set for every platform, while the app id is looked up per platform below.
        slot.setUnitId(unitID);
        if ("gdt".equals(nextPlatform)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            // Slot type 0 selects the plain gdt reward loader; any other type selects the express
            // one.
            if (slot.getSlotType() == 0) {
                GdtAdLoader.loadRewardVideoAd(slot, listener, WaterfallRewardVideoAd.this, reqID, autoLoad);
            } else {
                GdtAdLoader.loadExpressRewardVideoAd(slot, listener, WaterfallRewardVideoAd.this, reqID, autoLoad);
            }
        } else if ("ks".equals(nextPlatform)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
            KsAdLoader.loadRewardVideoAd(slot, listener, WaterfallRewardVideoAd.this, reqID, autoLoad);
        } else if ("smb".equals(nextPlatform)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("smb"));
            SigmobAds.loadRewardVideoAd(slot, listener, WaterfallRewardVideoAd.this, reqID, autoLoad);
        } else if ("ymb".equals(nextPlatform)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("ymb"));
            // This loader takes no autoLoad argument.
            BaiduSspAds.loadRewardVideoAd(slot, listener, WaterfallRewardVideoAd.this, reqID);
        } else if ("adx".equals(nextPlatform) || "ctest".equals(nextPlatform)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("adx"));
            AdxAdLoader.loadRewardVideoAd(slot, nextPlatform, listener, WaterfallRewardVideoAd.this, reqID, autoLoad);
        } else {
            // tt 及其他未识别的平台
            slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
            TtAdLoader.loadRewardVideoAd(slot, listener, WaterfallRewardVideoAd.this, reqID, autoLoad);
        }
    }

    @Override
    public boolean isExhausted() {
        // Also true when the cache has no entry for the slot id, because containsKey is checked
        // before get.
        return slot == null || listener == null || !WaterfallAdManager.waterfallCache.containsKey(slot.getSlotId()) || WaterfallAdManager.waterfallCache.get(slot.getSlotId()).size() == 0;
    }

    @Override
    public void awaitCacheReady() {
        if (barrier != null) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    try {
                        awaitCount++;
                        BLogger.d("UAD_LOG", "瀑布流缓存成功等待ing " + " slotId:" + slot.getSlotId() + "awaitCount=" + awaitCount);
                        barrier.await();
                        // Read only after the first await, so the per-slot request count used
                        // below is the value current once the barrier trips.
                        int round = AdTool.getAdTool().getAdxManager().getWfReqCount(slot.getSlotId());
                        BLogger.d("UAD_LOG", "瀑布流缓存成功等待ing--> after await " + round);

                        //缓存数量少于请求数时继续等待其余请求
                        boolean handleOverflow = false;
                        // Because && binds tighter than ||, this is true when either the loaded
                        // cache or the fallback cache has a list for this slot with fewer than
                        // round entries. For example, round 3 and one loaded ad gives three extra
                        // waits; with no list for the slot in either cache, no extra waits happen.
                        if (WaterfallAdManager.loadedCache.size() > 0 && WaterfallAdManager.loadedCache.containsKey(slot.getSlotId()) && WaterfallAdManager.loadedCache.get(slot.getSlotId()) != null && WaterfallAdManager.loadedCache.get(slot.getSlotId()).size() < round
                                || (WaterfallAdManager.fallbackCache.size() > 0 && WaterfallAdManager.fallbackCache.containsKey(slot.getSlotId()) && WaterfallAdManager.fallbackCache.get(slot.getSlotId()) != null && WaterfallAdManager.fallbackCache.get(slot.getSlotId()).size() < round)) {
                            handleOverflow = true;
                        }
                        if (handleOverflow) {
                            // The loop waits round full barrier cycles, whatever the number of
                            // missing entries.
                            for (int i = 0; i < round; i++) {
                                BLogger.d("UAD_LOG", "瀑布流缓存成功等待ing " + i + " slotId:" + slot.getSlotId());
                                barrier.await();
                            }
                        }
                    } catch (Exception e) {
                        // Any exception, such as a broken barrier, ends the task after printing.
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    @Override
    public void loadNextAsyncRetry(final String reqID) {
        if (slot != null && listener != null
                && WaterfallAdManager.waterfallCache.get(slot.getSlotId()) != null  && WaterfallAdManager.waterfallCache.get(slot.getSlotId()).size() != 0) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    if (barrier != null) {
                        try {
                            BLogger.e("UAD_LOG", Thread.currentThread().getName()+"："+slot.getSlotId() + " cyclicBarrier obj:" + WaterfallRewardVideoAd.this.hashCode());
                            awaitCount++;
                            BLogger.e("UAD_LOG", "awaitCount=" + awaitCount);
                            barrier.await();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    String nextPlatform;
                    String unitID;
                    // The same class-wide lock as in loadNext, so retry tasks and loadNext tasks
                    // never take the same layer.
                    synchronized (WaterfallRewardVideoAd.class) {
                        if (WaterfallAdManager.waterfallCache.get(slot.getSlotId()).size() == 0) {
                            return;
                        }
                        nextPlatform = WaterfallAdManager.waterfallCache.get(slot.getSlotId()).get(0).getId();
                        unitID = WaterfallAdManager.waterfallCache.get(slot.getSlotId()).get(0).getSi();
                        BLogger.d("UAD_LOG", "瀑布流串行请求列表长度： " + WaterfallAdManager.waterfallCache.get(slot.getSlotId()).size());
                        loadedCount++;
                        BLogger.d("UAD_LOG", Thread.currentThread().getName() + "瀑布流激励视频广告位 " + slot.getSlotId() + " 下一层：" + nextPlatform + " unitId:" + unitID + " sort:" + WaterfallAdManager.waterfallCache.get(slot.getSlotId()).get(0).getPos() + " obj:" + WaterfallRewardVideoAd.this.hashCode());
                        slot.setAdCount(1);
                        slot.setWf_sort("" + WaterfallAdManager.waterfallCache.get(slot.getSlotId()).get(0).getPos());
                        slot.setWf_switch("1");
                        slot.setValid_time(WaterfallAdManager.waterfallCache.get(slot.getSlotId()).get(0).getVt());
                        try {
                            slot.setCpm(Integer.parseInt(WaterfallAdManager.waterfallCache.get(slot.getSlotId()).get(0).getCpm()));
                        } catch (Exception ignored) {
                            slot.setCpm(0);
                        }
                        WaterfallAdManager.waterfallCache.get(slot.getSlotId()).remove(0);
                        // Dispatch stays under the lock, so the report and the load see this
                        // layer's slot fields and count.
                        dispatchLoad(nextPlatform, unitID, reqID);
                    }

                }
            });
        }
    }
}
