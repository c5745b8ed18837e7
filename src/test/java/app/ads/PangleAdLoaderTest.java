package app.ads;

import static app.ads.GdtAdLoaderTest.slot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;

import app.ads.GdtAdLoaderTest.Got;
import app.ads.GdtAdLoaderTest.Reports;
import app.ads.GdtAdLoaderTest.Waterfall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** TtAdLoader (Pangle) as the host app calls it: loads of each kind, the video caches and the error codes. */
@RunWith(RobolectricTestRunner.class)
public class PangleAdLoaderTest {

    private Reports reports;

    @Before
    public void setUp() throws Exception {
        ShadowChoreographer.setPaused(true);
        reports = Reports.initialize();
        // each test is a fresh process for the SDK: not started until the test starts it
        Field initialized = TtAdLoader.class.getDeclaredField("sdkInitialized");
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
        // created, not drawn: with frames paused a drawn window would hold the posted callbacks back
        Robolectric.buildActivity(Activity.class).create();
    }

    private void initSdk() {
        // Started without multi-process support; only the first test asks for it.
        TtAdLoader.initSdk(RuntimeEnvironment.getApplication(), "tt-app", true, false);
    }

    @Test
    public void rewardVideoCarriesSlotSettingsAndStaysCachedUntilReleased() {
        // a host asking for multi-process support starts the SDK with it
        TtAdLoader.initSdk(RuntimeEnvironment.getApplication(), "tt-app", true, true);
        // The SDK start is reported with code 1.
        assertEquals(1, reports.last("ad_sdk_init").get("code"));
        // get(0) is the first TTAdSdk log line this test sees, the one written by the start above.
        assertTrue(ShadowLog.getLogsForTag("TTAdSdk").get(0).msg.endsWith("multi-process true"));
        Got got = new Got();
        TtAdLoader.loadRewardVideoAd(slot(201, "tt-reward"), got.reward(), null, "level-1", false);
        idleMainLooper();
        RewardAdWrapper ad = (RewardAdWrapper) got.ads.get(0);
        assertEquals(201, ad.getAdInfo().getSlotId());
        assertEquals("350", ad.getAdInfo().getCpm());
        Reports.assertSlotSettings(reports.last("ad_loaded"), 201, "tt-reward");
        // The fill report carries the request tag and the slot's request count and force flag.
        assertEquals("level-1", reports.last("ad_fill").get("request_tag"));
        assertEquals(3, reports.last("ad_fill").get("req_count"));
        assertEquals(true, reports.last("ad_fill").get("force"));
        // singletonList equality means the cache holds this ad and nothing else for the slot.
        assertEquals(Collections.singletonList(ad), AdCacheManager.rewardVideoAds.get(201L));

        // a preload (deferred) is handed over and cached too, without the loaded report
        TtAdLoader.loadRewardVideoAd(slot(201, "tt-reward"), got.reward(), null, "level-1", true);
        idleMainLooper();
        // Two ads and two fills, but still one loaded report: the preload adds only the fill; the
        // cache now holds both ads.
        assertEquals(2, got.ads.size());
        assertEquals(2, reports.count("ad_fill"));
        assertEquals(1, reports.count("ad_loaded"));
        assertEquals(2, AdCacheManager.rewardVideoAds.get(201L).size());

        // Each release drops one ad, the oldest first: after the first call only the preloaded ad
        // is left; after the second the slot's key is gone.
        AdCacheManager.getInstance().releaseCache(0, Arrays.asList(201L));
        assertEquals(Collections.singletonList(got.ads.get(1)), AdCacheManager.rewardVideoAds.get(201L));
        AdCacheManager.getInstance().releaseCache(0, Arrays.asList(201L));
        assertFalse(AdCacheManager.rewardVideoAds.containsKey(201L));
    }

    @Test
    public void fullScreenVideoIsHandedOverAndCachedForItsSlot() {
        initSdk();
        Got got = new Got();
        Waterfall waterfall = new Waterfall(false);
        TtAdLoader.loadFullScreenVideoAd(slot(202, "tt-full"), got.fullScreen(), waterfall, "level-1", false);
        idleMainLooper();
        FullScreenAdWrapper ad = (FullScreenAdWrapper) got.ads.get(0);
        Reports.assertSlotSettings(reports.last("ad_loaded"), 202, "tt-full");
        assertEquals(Collections.singletonList(ad), AdCacheManager.fullScreenVideoAds.get(202L));
        // A filled load tells the waterfall to await the cache and asks for no other layer.
        assertEquals(Arrays.asList("loaded"), waterfall.calls);
        assertFalse(reports.has("ad_error"));

        // no ad in the answer: the empty fill is reported and the listener told
        TTAdNative.setNoFill("tt-full-none");
        TtAdLoader.loadFullScreenVideoAd(slot(202, "tt-full-none"), got.fullScreen(), null, "level-1", false);
        idleMainLooper();
        // The report says 60008 for the empty fill, while the listener hears -1.
        assertEquals(Collections.singletonList(60008), reports.codes("ad_error"));
        assertEquals(Collections.singletonList(-1), got.errors);
    }

    @Test
    public void feedBannerInteractionSplashAndDrawLoadsHandOverTheirAds() {
        initSdk();
        Got feed = new Got();
        UnionAdSlot selfRendered = slot(203, "tt-feed");
        // Slot type 1 makes this the self-rendered feed; the next load uses the default.
        selfRendered.setSlotType(1);
        TtAdLoader.loadFeedAd(selfRendered, feed.feed(), null, "level-1", false);
        TtAdLoader.loadFeedAd(slot(204, "tt-express-feed"), feed.feed(), null, "level-1", false);
        Got banner = new Got();
        TtAdLoader.loadBannerAd(slot(205, "tt-banner"), banner.banner(), "level-1");
        Got interaction = new Got();
        TtAdLoader.loadInteractionAd(slot(206, "tt-interaction"), interaction.interaction(), null, "level-1", false);
        Got splash = new Got();
        TtAdLoader.loadSplashAd(slot(207, "tt-splash"), splash.splash(), 3000, 0);
        Got draw = new Got();
        // With a listener the ad list is not needed and is passed as null.
        TtAdLoader.loadDrawVideoAd(slot(208, "tt-draw"), null, draw.draw(), "level-1");
        // without a listener the draw ads go into the caller's list
        List<UnionDrawVideoAd> drawList = new ArrayList<>();
        UnionAdSlot drawSlot = slot(209, "tt-draw-feed");
        drawSlot.setSlotType(1);
        TtAdLoader.loadDrawVideoAd(drawSlot, drawList, null, "level-1");
        idleMainLooper();

        // Two feed loads of two ads each.
        assertEquals(4, feed.ads.size());
        assertEquals(2, banner.ads.size());
        assertEquals(1, interaction.ads.size());
        assertEquals(2, draw.ads.size());
        assertEquals(2, drawList.size());
        SplashAdWrapper splashAd = (SplashAdWrapper) splash.ads.get(0);
        assertEquals(207, splashAd.getAdInfo().getSlotId());
        assertEquals("350", splashAd.getAdInfo().getCpm());
        assertTrue(reports.has("ad_splash_load_time"));
        // Every ad gets a fill report: feed 4 + banner 2 + interaction 1 + splash 1 + draw 2 +
        // draw list 2 = 12.
        assertEquals(12, reports.count("ad_fill"));
        assertTrue(feed.errors.isEmpty() && banner.errors.isEmpty() && interaction.errors.isEmpty()
                && splash.errors.isEmpty() && draw.errors.isEmpty());
    }

    @Test
    public void uninitialisedSdkMissingSlotAndEmptyUnitEndInTheListenersError() {
        Got got = new Got();
        // Nothing has started the SDK yet, so every load ends in 60006.
        TtAdLoader.loadFeedAd(slot(210, "tt-feed"), got.feed(), null, "", false);
        TtAdLoader.loadFullScreenVideoAd(slot(210, "tt-full"), got.fullScreen(), null, "", false);
        TtAdLoader.loadRewardVideoAd(slot(210, "tt-reward"), got.reward(), null, "", false);
        TtAdLoader.loadSplashAd(slot(210, "tt-splash"), got.splash(), 3000, 0);
        TtAdLoader.loadDrawVideoAd(slot(210, "tt-draw"), null, got.draw(), "");
        idleMainLooper();
        assertEquals(Collections.nCopies(5, 60006), got.errors);
        assertEquals(Collections.nCopies(5, 60006), reports.codes("ad_error"));

        initSdk();
        got.errors.clear();
        reports.clear();
        // Null slots fail at once; the checks come before any looper run.
        TtAdLoader.loadFeedAd(null, got.feed(), null, "", false);
        TtAdLoader.loadFullScreenVideoAd(null, got.fullScreen(), null, "", false);
        TtAdLoader.loadRewardVideoAd(null, got.reward(), null, "", false);
        TtAdLoader.loadSplashAd(null, got.splash(), 3000, 0);
        TtAdLoader.loadDrawVideoAd(null, null, got.draw(), "");
        // the listener hears 60006 either way; the report tells the missing slot
        assertEquals(Collections.nCopies(5, 60006), got.errors);
        assertEquals(Collections.nCopies(5, 60001), reports.codes("ad_error"));

        got.errors.clear();
        reports.clear();
        TtAdLoader.loadFeedAd(slot(211, ""), got.feed(), null, "", false);
        TtAdLoader.loadRewardVideoAd(slot(211, ""), got.reward(), null, "", false);
        TtAdLoader.loadSplashAd(slot(211, ""), got.splash(), 3000, 0);
        TtAdLoader.loadBannerAd(slot(211, ""), got.banner(), "");
        TtAdLoader.loadInteractionAd(slot(211, ""), got.interaction(), null, "", false);
        TtAdLoader.loadDrawVideoAd(slot(211, ""), null, got.draw(), "");
        idleMainLooper();
        // Six loads, six errors that carry the SDK's own codes.
        assertEquals(6, got.errors.size());
        assertFalse(got.errors.contains(60007));
        assertEquals(Collections.nCopies(6, 60007), reports.codes("ad_error"));
        assertTrue(got.ads.isEmpty());
    }

    @Test
    public void failedLayerAsksTheWaterfallForTheNextAndPreloadErrorsAreDeferred() {
        initSdk();
        Got got = new Got();
        Waterfall waterfall = new Waterfall(false);
        TtAdLoader.loadRewardVideoAd(slot(212, ""), got.reward(), waterfall, "", true);
        TtAdLoader.loadFullScreenVideoAd(slot(212, ""), got.fullScreen(), waterfall, "", false);
        TtAdLoader.loadFeedAd(slot(212, ""), got.feed(), waterfall, "", false);
        UnionAdSlot selfRendered = slot(212, "");
        selfRendered.setSlotType(1);
        TtAdLoader.loadFeedAd(selfRendered, got.feed(), waterfall, "", false);
        TtAdLoader.loadInteractionAd(slot(212, ""), got.interaction(), waterfall, "", false);
        idleMainLooper();
        // Every failed layer asks for the next one, the feed of either type included; none asks
        // for the fallback.
        assertEquals(Collections.nCopies(5, "next"), waterfall.calls);
        assertTrue(got.errors.isEmpty());
        // Four reports go out at once; the preload's fifth comes ten seconds later, marked
        // deferred.
        assertEquals(4, reports.codes("ad_error").size());
        idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(5, reports.codes("ad_error").size());
        assertEquals(true, reports.last("ad_error").get("deferred"));

        TtAdLoader.loadRewardVideoAd(slot(212, ""), got.reward(), new Waterfall(true), "", false);
        TtAdLoader.loadInteractionAd(slot(212, ""), got.interaction(), new Waterfall(true), "", false);
        idleMainLooper();
        // Both exhausted waterfalls pass their error on to the listener, so two errors are heard.
        assertEquals(2, got.errors.size());
    }

    @Test
    public void cachedAdInfoIsRemovedOnceAndReported() {
        initSdk();
        Got got = new Got();
        TtAdLoader.loadRewardVideoAd(slot(213, "tt-reward"), got.reward(), null, "", false);
        idleMainLooper();
        AdInfo adInfo = ((RewardAdWrapper) got.ads.get(0)).getAdInfo();
        // kept under the ad's key (as a downloaded draw ad is) however long its install takes
        TtAdLoader.cacheAd(adInfo.getCacheKey(), adInfo);
        System.gc();
        // Removal works once: true with a report naming slot 213, then false for the same key.
        assertTrue(TtAdLoader.removeCachedAd(adInfo.getCacheKey()));
        assertEquals(213L, reports.last("ad_cache_removed").get("slot_id"));
        assertFalse(TtAdLoader.removeCachedAd(adInfo.getCacheKey()));
        // An empty key is not kept: removing it right after caching finds nothing.
        TtAdLoader.cacheAd("", adInfo);
        assertFalse(TtAdLoader.removeCachedAd(""));
    }
}
