package app.ads;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lannevel.adx.sdk.ReportEngine;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** GdtAdLoader (GDT) as the host app calls it: loads, shows and the errors its listeners and reports get. */
@RunWith(RobolectricTestRunner.class)
public class GdtAdLoaderTest {

    private Reports reports;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Frame callbacks stay paused, so posted work runs only when a test idles the main looper
        // and each check sees exactly what has run up to that point.
        ShadowChoreographer.setPaused(true);
        // Runs before the GDT start: it empties the static caches and hands in the sink that every
        // later report in this test goes to.
        reports = Reports.initialize();
        GdtAdLoader.initGdtSdk(RuntimeEnvironment.getApplication(), "gdt-app", true);
        // created, not drawn: with frames paused a drawn window would hold the posted callbacks back
        activity = Robolectric.buildActivity(Activity.class).create().get();
    }

    @Test
    public void rewardVideoCarriesSlotSettingsAndPlaysToItsReward() {
        Got got = new Got();
        // No waterfall and not a preload, so a loaded ad goes straight to the listener.
        GdtAdLoader.loadRewardVideoAd(slot(101, "gdt-reward"), got.reward(), null, "tag", false);
        // The load answers on a posted callback: got.ads stays empty until the looper runs.
        idleMainLooper();
        RewardAdWrapper ad = (RewardAdWrapper) got.ads.get(0);
        assertEquals(101, ad.getAdInfo().getSlotId());
        Reports.assertSlotSettings(reports.last("ad_loaded"), 101, "gdt-reward");
        assertEquals("tag", reports.last("ad_loaded").get("request_tag"));
        assertTrue(reports.has("ad_cache_ready"));
        // Cache keys are Long: get(101) would box to Integer and never match.
        assertTrue(AdCacheManager.rewardVideoAds.get(101L).contains(ad));

        Heard heard = new Heard();
        ad.setAdInteractionListener(heard);
        GdtAdLoader.showRewardVideoAd(ad.getRewardAd());
        idleMainLooper();
        // Showing reports the ad's validity before it plays.
        assertEquals(true, reports.last("ad_validity").get("valid"));
        assertEquals(Arrays.asList("show"), heard);
        // Fifteen seconds of play bring the reward video to its end: reward, then complete, then
        // close.
        idleMainLooper(15, SECONDS);
        assertEquals(Arrays.asList("show", "reward true", "complete", "close"), heard);
        assertTrue(reports.has("ad_expose") && reports.has("ad_reward") && reports.has("ad_video_complete")
                && reports.has("ad_close") && reports.has("ad_close_duration"));
        // the shown ad leaves the slot's cache
        assertFalse(AdCacheManager.rewardVideoAds.containsKey(101L));
    }

    @Test
    public void expressRewardVideoPlaysToItsReward() {
        Got got = new Got();
        GdtAdLoader.loadExpressRewardVideoAd(slot(102, "gdt-express-reward"), got.reward(), null, "tag", false);
        idleMainLooper();
        RewardAdWrapper ad = (RewardAdWrapper) got.ads.get(0);
        Reports.assertSlotSettings(reports.last("ad_loaded"), 102, "gdt-express-reward");
        Heard heard = new Heard();
        ad.setAdInteractionListener(heard);
        // The express load fills the express field of the wrapper, so that is the one shown here,
        // not getRewardAd.
        GdtAdLoader.showExpressRewardVideoAd(ad.getExpressRewardAd());
        idleMainLooper(15, SECONDS);
        assertEquals(Arrays.asList("show", "reward true", "complete", "close"), heard);
        assertTrue(reports.has("ad_reward") && reports.has("ad_close"));
        assertFalse(AdCacheManager.rewardVideoAds.containsKey(102L));
    }

    @Test
    public void fullScreenVideoRewardsAPlayOfThirtySeconds() {
        Got got = new Got();
        GdtAdLoader.loadFullScreenVideoAd(slot(103, "gdt-full"), got.fullScreen(), null, "tag", false);
        idleMainLooper();
        FullScreenAdWrapper ad = (FullScreenAdWrapper) got.ads.get(0);
        Reports.assertSlotSettings(reports.last("ad_loaded"), 103, "gdt-full");
        assertTrue(AdCacheManager.fullScreenVideoAds.get(103L).contains(ad));
        Heard heard = new Heard();
        ad.setAdInteractionListener(heard);
        GdtAdLoader.showInterstitialAd(ad.getUnifiedAd(), activity);
        // Thirty seconds of play; the full-screen order puts complete before reward, the reverse
        // of the reward video.
        idleMainLooper(30, SECONDS);
        assertEquals(Arrays.asList("show", "complete", "reward true", "close"), heard);
        assertTrue(reports.has("ad_expose") && reports.has("ad_video_complete") && reports.has("ad_close"));
        assertFalse(AdCacheManager.fullScreenVideoAds.containsKey(103L));
    }

    @Test
    public void expressFullScreenVideoRewardsACompletedVideo() {
        Got got = new Got();
        UnionAdSlot slot = slot(104, "gdt-express-full");
        // The slot's screen type comes back as the info's display type: 1 in, 1 out.
        slot.setScreenType(1);
        GdtAdLoader.loadExpressFullScreenVideoAd(slot, got.fullScreen(), null, "tag", false);
        idleMainLooper();
        FullScreenAdWrapper ad = (FullScreenAdWrapper) got.ads.get(0);
        assertEquals(1, ad.getAdInfo().getDisplayType());
        Heard heard = new Heard();
        ad.setAdInteractionListener(heard);
        GdtAdLoader.showExpressInterstitialAd(ad.getExpressAd(), ad.getAdInfo(), activity);
        idleMainLooper(15, SECONDS);
        assertEquals(Arrays.asList("show", "complete", "reward true", "close"), heard);
        assertTrue(reports.has("ad_expose") && reports.has("ad_video_complete") && reports.has("ad_close"));
    }

    @Test
    public void interactionAdShowsClosesAndPreloadsTheNext() {
        Got got = new Got();
        UnionAdSlot slot = slot(105, "gdt-interaction");
        slot.setScreenType(1);
        GdtAdLoader.loadInteractionAd(slot, got.interaction(), null, "tag", false);
        idleMainLooper();
        InteractionAdWrapper ad = (InteractionAdWrapper) got.ads.get(0);
        assertEquals(1, ad.getAdInfo().getDisplayType());
        Reports.assertSlotSettings(reports.last("ad_loaded"), 105, "gdt-interaction");
        Heard heard = new Heard();
        ad.setInteractionListener(heard);
        GdtAdLoader.showInterstitialAdWithInfo(ad.getUnifiedInterstitialAD(), ad.getAdInfo(), activity);
        idleMainLooper();
        assertEquals(Arrays.asList("show"), heard);
        // The interaction ad closes on its own once the clock moves on; no click or skip is
        // needed.
        idleMainLooper(30, SECONDS);
        assertEquals(Arrays.asList("show", "close"), heard);
        assertTrue(reports.has("ad_expose") && reports.has("ad_close"));
        // after the close the slot's next ad is loaded ahead
        assertEquals(2, reports.count("ad_request"));
        // Two loaded reports, this ad's and the preloaded next one's.
        assertEquals(2, reports.count("ad_loaded"));
    }

    @Test
    public void splashShowsAndAClickKeepsItsInfoUntilReleased() {
        Got got = new Got();
        GdtAdLoader.loadSplashAd(slot(106, "gdt-splash"), got.splash(), 3000, 0);
        idleMainLooper();
        SplashAdWrapper ad = (SplashAdWrapper) got.ads.get(0);
        assertEquals(106, ad.getAdInfo().getSlotId());
        // A splash load also reports how long it took.
        assertTrue(reports.has("ad_loaded") && reports.has("ad_splash_load_time"));
        Heard heard = new Heard();
        ad.setInteractionListener(heard);
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        GdtAdLoader.showSplashAd(container, ad.getSplashAD());
        // The splash puts one ViewGroup into the container; a click on that group's first child is
        // what the listener hears as a click.
        idleMainLooper();
        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(Arrays.asList("show", "click"), heard);
        assertTrue(reports.has("ad_expose") && reports.has("ad_click") && reports.has("ad_valid_click"));

        // the info stays kept however long the host takes to release it
        System.gc();
        String key = ad.getAdInfo().getCacheKey();
        // A release works once per key: true while the info is held, with an ad_release report
        // that names the slot; a second call finds nothing and gives false.
        assertTrue(GdtAdLoader.releaseCachedAdInfo(key));
        assertEquals(106L, reports.last("ad_release").get("slot_id"));
        assertFalse(GdtAdLoader.releaseCachedAdInfo(key));

        // Five more seconds end the splash with a skip, and it takes its view out of the
        // container, leaving 0 children.
        idleMainLooper(5, SECONDS);
        assertEquals(Arrays.asList("show", "click", "skip"), heard);
        assertTrue(reports.has("ad_skip"));
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void bannerAndFeedLoadsHandOverTheirAds() {
        Got banner = new Got();
        Got feed = new Got();
        Got express = new Got();
        GdtAdLoader.loadBannerAd(slot(107, "gdt-banner"), banner.banner(), null, "tag");
        GdtAdLoader.loadNativeFeedAd(slot(108, "gdt-feed"), feed.feed(), null, "tag");
        UnionAdSlot expressSlot = slot(109, "gdt-express-feed");
        // The template goes into the loaded report unchanged, as the Integer 2.
        expressSlot.setTemplate(2);
        GdtAdLoader.loadExpressFeedAd(expressSlot, express.feed(), null, "tag", false);
        idleMainLooper();
        assertEquals(1, banner.ads.size());
        // The feed hands over two ads for one load; banner and express feed give one each, and
        // each ad gets its own loaded report: 1 + 2 + 1 = 4.
        assertEquals(2, feed.ads.size());
        assertEquals(1, express.ads.size());
        Map<String, Object> loaded = reports.last("ad_loaded");
        Reports.assertSlotSettings(loaded, 109, "gdt-express-feed");
        assertEquals(2, loaded.get("template"));
        assertEquals(4, reports.count("ad_loaded"));
    }

    @Test
    public void missingSlotAndEmptyUnitEndInTheListenersError() {
        Got got = new Got();
        // A null slot fails at once, before anything is posted, so these errors are checked
        // without running the looper.
        GdtAdLoader.loadRewardVideoAd(null, got.reward(), null, "", false);
        GdtAdLoader.loadExpressRewardVideoAd(null, got.reward(), null, "", false);
        GdtAdLoader.loadFullScreenVideoAd(null, got.fullScreen(), null, "", false);
        GdtAdLoader.loadExpressFullScreenVideoAd(null, got.fullScreen(), null, "", false);
        GdtAdLoader.loadInteractionAd(null, got.interaction(), null, "", false);
        GdtAdLoader.loadSplashAd(null, got.splash(), 3000, 0);
        GdtAdLoader.loadBannerAd(null, got.banner(), null, "");
        GdtAdLoader.loadNativeFeedAd(null, got.feed(), null, "");
        GdtAdLoader.loadExpressFeedAd(null, got.feed(), null, "", false);
        // Nine loads, nine times 60001, for the listener and the report alike.
        assertEquals(Collections.nCopies(9, 60001), got.errors);
        assertEquals(Collections.nCopies(9, 60001), reports.codes("ad_error"));

        got.errors.clear();
        reports.clear();
        // An empty unit id gets as far as the SDK, whose answer is posted, so the looper runs
        // before the checks.
        GdtAdLoader.loadRewardVideoAd(slot(110, ""), got.reward(), null, "", false);
        GdtAdLoader.loadExpressRewardVideoAd(slot(110, ""), got.reward(), null, "", false);
        GdtAdLoader.loadFullScreenVideoAd(slot(110, ""), got.fullScreen(), null, "", false);
        GdtAdLoader.loadExpressFullScreenVideoAd(slot(110, ""), got.fullScreen(), null, "", false);
        GdtAdLoader.loadInteractionAd(slot(110, ""), got.interaction(), null, "", false);
        GdtAdLoader.loadSplashAd(slot(110, ""), got.splash(), 3000, 0);
        GdtAdLoader.loadBannerAd(slot(110, ""), got.banner(), null, "");
        GdtAdLoader.loadNativeFeedAd(slot(110, ""), got.feed(), null, "");
        GdtAdLoader.loadExpressFeedAd(slot(110, ""), got.feed(), null, "", false);
        idleMainLooper();
        // the listener hears the SDK's own code, the report tells the loader's
        assertEquals(9, got.errors.size());
        assertFalse(got.errors.contains(60007));
        assertEquals(Collections.nCopies(9, 60007), reports.codes("ad_error"));
        assertTrue(got.ads.isEmpty());

        // A null ad to show gives a show-error report and does not throw.
        GdtAdLoader.showRewardVideoAd(null);
        assertTrue(reports.has("ad_show_error"));
    }

    @Test
    public void failedLayerAsksTheWaterfallForTheNextAndPreloadErrorsAreDeferred() {
        Got got = new Got();
        Waterfall waterfall = new Waterfall(false);
        // This one is a preload: its failure still asks the waterfall for the next layer, but its
        // error report is held back.
        GdtAdLoader.loadRewardVideoAd(slot(111, ""), got.reward(), waterfall, "", true);
        GdtAdLoader.loadInteractionAd(slot(111, ""), got.interaction(), waterfall, "", false);
        // A failed banner asks for the fallback rather than the next layer.
        GdtAdLoader.loadBannerAd(slot(111, ""), got.banner(), waterfall, "");
        idleMainLooper();
        assertEquals(Arrays.asList("next", "next", "fallback"), waterfall.calls);
        // While the waterfall has layers left, no listener hears an error.
        assertTrue(got.errors.isEmpty());
        // the preload's error is held back and then sent marked as deferred
        assertEquals(2, reports.codes("ad_error").size());
        // Within ten seconds the held-back preload error goes out: 2 reports become 3.
        idleMainLooper(10, SECONDS);
        assertEquals(3, reports.codes("ad_error").size());
        assertEquals(true, reports.last("ad_error").get("deferred"));

        // An exhausted waterfall has nothing to try, so the error reaches the listener.
        GdtAdLoader.loadRewardVideoAd(slot(111, ""), got.reward(), new Waterfall(true), "", false);
        idleMainLooper();
        assertEquals(1, got.errors.size());

        // a loaded layer tells the waterfall to wait for the round
        Waterfall loaded = new Waterfall(false);
        GdtAdLoader.loadRewardVideoAd(slot(112, "gdt-reward"), got.reward(), loaded, "", false);
        idleMainLooper();
        // Success calls only awaitCacheReady, never loadNext.
        assertEquals(Arrays.asList("loaded"), loaded.calls);
    }

    @Test
    public void networkTypeFollowsThePlayPolicy() {
        // Policies 1 and 2 come back as they are; 3 gives 0.
        assertEquals(1, GdtAdLoader.getNetworkType(1, activity));
        assertEquals(2, GdtAdLoader.getNetworkType(2, activity));
        assertEquals(0, GdtAdLoader.getNetworkType(3, activity));
    }

    /** A slot as the union SDK hands it to a loader: its unit and waterfall settings. */
    static UnionAdSlot slot(long slotId, String unitId) {
        UnionAdSlot slot = new UnionAdSlot();
        slot.setSlotId(slotId);
        slot.setUnitId(unitId);
        slot.setAdCount(2);
        // Set as a number; reports carry it as the string "350".
        slot.setCpm(350);
        slot.setWf_sort("2");
        slot.setWf_switch("1");
        // Reports carry it as the long 1800L.
        slot.setValid_time(1800);
        // The Pangle fill report carries this as the Integer 3.
        slot.setReq_count(3);
        slot.setRty_cn(1);
        // Reported as force = true.
        slot.setIs_force(true);
        slot.setAppInfo("app-info");
        slot.setWebInfo("web-info");
        return slot;
    }

    /** The host's report sink, given to AdxAdLoader.initialize as the host app does. */
    static class Reports implements ReportEngine {
        final List<String> events = new ArrayList<>();
        final List<Map<String, Object>> data = new ArrayList<>();

        /** Starts the ad SDK as the host does, as on a fresh launch: empty caches, no splash on screen. */
        static Reports initialize() throws Exception {
            Reports reports = new Reports();
            AdxAdLoader.initialize(RuntimeEnvironment.getApplication(), "https://api.answer.example/", "device-1",
                    true, "test", reports, false, null);
            // The caches are static maps, so entries left by an earlier test would otherwise show
            // up in this one's contains and containsKey checks.
            AdCacheManager.rewardVideoAds.clear();
            AdCacheManager.fullScreenVideoAds.clear();
            // screenTakenAt is private and static; setting it back to 0 gives the fresh-launch
            // state, whatever an earlier splash test left.
            Field screenTakenAt = SplashAdWrapper.class.getDeclaredField("screenTakenAt");
            screenTakenAt.setAccessible(true);
            screenTakenAt.setLong(null, 0);
            return reports;
        }

        @Override
        public void report(String event, Map<String, Object> fields) {
            events.add(event);
            // Copied, so each entry keeps its fields as they were at report time even if the
            // caller's map changes later.
            data.add(new HashMap<>(fields));
        }

        boolean has(String event) {
            return events.contains(event);
        }

        int count(String event) {
            return Collections.frequency(events, event);
        }

        Map<String, Object> last(String event) {
            // Throws IndexOutOfBoundsException when the event was never reported, since
            // lastIndexOf gives -1.
            return data.get(events.lastIndexOf(event));
        }

        /**
         * Codes in report order; a report of this event without a code adds null.
         */
        List<Object> codes(String event) {
            List<Object> codes = new ArrayList<>();
            for (int i = 0; i < events.size(); i++) {
                if (events.get(i).equals(event)) {
                    codes.add(data.get(i).get("code"));
                }
            }
            return codes;
        }

        void clear() {
            events.clear();
            data.clear();
        }

        static void assertSlotSettings(Map<String, Object> info, long slotId, String unitId) {
            // slotId is boxed to Long here, so a slot_id stored as Integer would fail the check.
            assertEquals(slotId, info.get("slot_id"));
            assertEquals(unitId, info.get("unit_id"));
            assertEquals("350", info.get("cpm"));
            assertEquals("2", info.get("wf_sort"));
            assertEquals("1", info.get("wf_switch"));
            assertEquals(1800L, info.get("valid_time"));
            assertEquals("app-info", info.get("app_info"));
            assertEquals("web-info", info.get("web_info"));
        }
    }

    /** Load listeners of each kind that keep what they get. */
    static class Got {
        /**
         * Objects, because each load kind hands over its own wrapper type.
         */
        final List<Object> ads = new ArrayList<>();
        final List<Integer> errors = new ArrayList<>();

        UnionRewardVideoAd.UnionRewardVideoAdListener reward() {
            return new UnionRewardVideoAd.UnionRewardVideoAdListener() {
                public void onError(int code, String message) { errors.add(code); }
                public void onLoad(UnionRewardVideoAd ad) { ads.add(ad); }
            };
        }

        UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreen() {
            return new UnionFullScreenVideoAd.UnionFullScreenVideoAdListener() {
                public void onError(int code, String message) { errors.add(code); }
                public void onLoad(UnionFullScreenVideoAd ad) { ads.add(ad); }
            };
        }

        UnionInteractionAd.UnionInteractionAdListener interaction() {
            return new UnionInteractionAd.UnionInteractionAdListener() {
                public void onError(int code, String message) { errors.add(code); }
                public void onLoad(List<UnionInteractionAd> list) { ads.addAll(list); }
            };
        }

        UnionFeedAd.UnionFeedAdListener feed() {
            return new UnionFeedAd.UnionFeedAdListener() {
                public void onError(int code, String message) { errors.add(code); }
                public void onLoad(List<UnionFeedAd> list) { ads.addAll(list); }
            };
        }

        UnionBannerAd.UnionBannerAdListener banner() {
            return new UnionBannerAd.UnionBannerAdListener() {
                public void onError(int code, String message) { errors.add(code); }
                public void onLoad(List<UnionBannerAd> list) { ads.addAll(list); }
            };
        }

        UnionDrawVideoAd.UnionDrawVideoAdListener draw() {
            return new UnionDrawVideoAd.UnionDrawVideoAdListener() {
                public void onError(int code, String message) { errors.add(code); }
                public void onLoad(List<UnionDrawVideoAd> list) { ads.addAll(list); }
            };
        }

        UnionSplashAd.UnionSplashAdListener splash() {
            return new UnionSplashAd.UnionSplashAdListener() {
                public void onError(int code, String message) { errors.add(code); }
                // Timeouts go into the same list as errors, as -2, so a test that counts errors
                // counts them too.
                public void onTimeout() { errors.add(-2); }
                public void onLoad(UnionSplashAd ad) { ads.add(ad); }
                public void onZoomOut() { }
                public boolean isSupportZoomOut() { return false; }
            };
        }
    }

    /** The interaction listeners of each kind, writing down what they hear. */
    static class Heard extends ArrayList<String> implements UnionRewardVideoAd.RewardAdInteractionListener,
            UnionFullScreenVideoAd.FullScreenVideoAdInteractionListener, UnionInteractionAd.AdInteractionListener,
            UnionSplashAd.SplashAdInteractionListener {
        /**
         * Both show overloads write "show" and both click kinds write "click", so one expected
         * list fits every ad kind.
         */
        public void onAdShow() { add("show"); }
        public void onAdShow(View view) { add("show"); }
        public void onAdClick(View view) { add("click"); }
        public void onAdVideoBarClick() { add("click"); }
        public void onVideoComplete() { add("complete"); }
        public void onVideoError() { add("video error"); }
        /**
         * Only the verify flag is kept; amount and name are left out of the record.
         */
        public void onRewardVerify(boolean verify, int amount, String name) { add("reward " + verify); }
        public void onAdClose() { add("close"); }
        public void onAdSkip() { add("skip"); }
    }

    /** A waterfall round the loader reports to; exhausted when it has no layer left. */
    static class Waterfall implements AdLoadCallback {
        /**
         * Each callback writes one word, so a test can check the order of the calls the loader
         * made.
         */
        final List<String> calls = new ArrayList<>();
        private final boolean exhausted;

        Waterfall(boolean exhausted) {
            this.exhausted = exhausted;
        }

        public void loadNext(String reqID) { calls.add("next"); }
        public void loadFallback(String extraPlatform, String extraId) { calls.add("fallback"); }
        public void onRewardVerify(List<String> rewards, UnionRewardVideoAd bean) { calls.add("backup"); }
        /**
         * When true, a failed load sends its error to the listener instead of asking for another
         * layer.
         */
        public boolean isExhausted() { return exhausted; }
        public void awaitCacheReady() { calls.add("loaded"); }
        public void loadNextAsyncRetry(String reqID) { calls.add("retry"); }
    }
}
