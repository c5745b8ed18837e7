package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.kwad.sdk.api.KsAdSDK;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.sigmob.windad.interstitial.WindInterstitialAd;
import com.sigmob.windad.interstitial.WindInterstitialAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The network loaders as the host app / union SDK calls them: load, show, error codes and fallbacks. */
@RunWith(RobolectricTestRunner.class)
public class UnionAdLoadersTest {

    /** What the ReportEngine given to AdxAdLoader.initialize received. */
    static final List<String> events = Collections.synchronizedList(new ArrayList<>());
    /**
     * Entry i holds the fields of events.get(i); the report callback appends to both lists, so
     * last() can pair them by index.
     */
    static final List<Map<String, Object>> eventData = Collections.synchronizedList(new ArrayList<>());

    private Context app;

    @Before
    public void setUp() {
        // With frames paused, views lay out and draw only when a test lets time pass (see idle),
        // so show and render callbacks come at a known step.
        ShadowChoreographer.setPaused(true);
        app = RuntimeEnvironment.getApplication();
        // Every test starts with empty event lists and an ADX loader reporting into them.
        initAdx();
    }

    static void initAdx() {
        events.clear();
        eventData.clear();
        // The report callback given here is the only writer of events and eventData.
        AdxAdLoader.initialize(RuntimeEnvironment.getApplication(), "https://adx.example/", "device-1", true, "test",
                (event, data) -> {
                    events.add(event);
                    eventData.add(data);
                }, false, null);
    }

    /**
     * A slot for one ad with no layer fields set; layerSlot adds those.
     */
    static UnionAdSlot slot(long slotId, String unitId) {
        UnionAdSlot slot = new UnionAdSlot();
        slot.setSlotId(slotId);
        slot.setUnitId(unitId);
        slot.setAdCount(1);
        return slot;
    }

    /** The fields of the last event of that name. */
    static Map<String, Object> last(String event) {
        // The scan runs from the end so the latest event of that name wins; holding the list's
        // lock keeps events from growing during the scan.
        synchronized (events) {
            for (int i = events.size() - 1; i >= 0; i--) {
                if (events.get(i).equals(event)) {
                    return eventData.get(i);
                }
            }
        }
        // The failure message lists every recorded event name, in order.
        throw new AssertionError("no " + event + " in " + events);
    }

    /** Runs what is posted; a frame's worth of time passes so that views on screen lay out (frames are paused). */
    static void idle() {
        // 20 ms is taken as at least one frame; with frames paused nothing lays out unless time
        // advances.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * getDeclaredField only sees fields the given class declares itself, not inherited ones.
     */
    static void setStatic(Class<?> type, String field, Object value) throws Exception {
        java.lang.reflect.Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** A listener of every ad kind that keeps what it was told. */
    static class Heard implements UnionRewardVideoAd.UnionRewardVideoAdListener,
            UnionRewardVideoAd.RewardAdInteractionListener, UnionFeedAd.UnionFeedAdListener,
            UnionFullScreenVideoAd.UnionFullScreenVideoAdListener,
            UnionFullScreenVideoAd.FullScreenVideoAdInteractionListener, UnionDrawVideoAd.UnionDrawVideoAdListener {
        /**
         * Synchronized and volatile because callbacks may come on other threads than the test's,
         * which reads them while waiting.
         */
        final List<String> said = Collections.synchronizedList(new ArrayList<>());
        volatile Object ad;
        volatile List<?> ads;
        volatile int code;

        /**
         * code keeps only the latest error code; tests set it to 0 to tell a new error from an old
         * one.
         */
        @Override public void onError(int code, String message) { this.code = code; said.add("error"); }
        @Override public void onLoad(UnionRewardVideoAd ad) { this.ad = ad; said.add("load"); }
        @Override public void onLoad(UnionFullScreenVideoAd ad) { this.ad = ad; said.add("load"); }
        /**
         * This one raw-typed onLoad receives both feed and draw ad lists; ads keeps only the
         * latest list.
         */
        @Override public void onLoad(List ads) { this.ads = ads; said.add("load"); }
        @Override public void onAdShow() { said.add("show"); }
        @Override public void onAdVideoBarClick() { said.add("click"); }
        @Override public void onVideoComplete() { said.add("complete"); }
        @Override public void onVideoError() { said.add("video error"); }
        @Override public void onRewardVerify(boolean verify, int amount, String name) { said.add("reward"); }
        @Override public void onAdClose() { said.add("close"); }
    }

    /** A waterfall's side of a load: what the loader asked of it. */
    static class Callback implements AdLoadCallback {
        /**
         * Calls are kept in order, and tests compare the whole list, so any extra call fails them.
         */
        final List<String> asked = new ArrayList<>();
        /**
         * When true, the loaders below send errors to the ad listener instead of asking for a next
         * layer.
         */
        boolean exhausted;
        UnionRewardVideoAd backupAd;

        @Override public void loadNext(String reqID) { asked.add("next " + reqID); }
        @Override public void loadFallback(String platform, String extraId) { asked.add("fallback " + platform); }
        @Override public void onRewardVerify(List<String> list, UnionRewardVideoAd ad) { backupAd = ad; asked.add("backup " + list); }
        @Override public boolean isExhausted() { return exhausted; }
        @Override public void awaitCacheReady() { asked.add("ready"); }
        @Override public void loadNextAsyncRetry(String reqID) { asked.add("retry"); }
    }

    private static UnionAdSlot layerSlot(long slotId, String unitId) {
        UnionAdSlot slot = slot(slotId, unitId);
        // cpm goes in as the int 350 and comes back in events as the string "350" (see
        // assertLayerFields).
        slot.setCpm(350);
        slot.setWf_sort("2");
        slot.setWf_switch("1");
        slot.setValid_time(1800);
        return slot;
    }

    /**
     * Events carry cpm as the string "350" and valid_time as the long 1800L; an int 1800 would not
     * equal the Long.
     */
    private static void assertLayerFields(Map<String, Object> data, String platform, String unitId) {
        assertEquals(platform, data.get("platform"));
        assertEquals(unitId, data.get("unit_id"));
        assertEquals("350", data.get("cpm"));
        assertEquals("2", data.get("wf_sort"));
        assertEquals("1", data.get("wf_switch"));
        assertEquals(1800L, data.get("valid_time"));
    }

    @Test
    public void kuaishouLoadsRewardVideoAndShowsDrawAd() {
        // The draw ad needs an activity to put its view on screen.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KsAdLoader.init(app, "ks-app", true);
        // A successful init reports ad_sdk_init with code 1.
        assertEquals(1, last("ad_sdk_init").get("code"));

        Heard heard = new Heard();
        KsAdLoader.loadRewardVideoAd(layerSlot(101, "2001"), heard, null, "tag", false);
        idle();
        RewardAdWrapper ad = (RewardAdWrapper) heard.ad;
        assertEquals("350", ad.getAdInfo().getCpm());
        assertEquals(101, ad.getAdInfo().getSlotId());
        // containsAll checks presence only, not the order of the events.
        assertTrue(events.containsAll(List.of("ad_request", "ad_loaded", "ad_fill")));
        assertLayerFields(last("ad_fill"), "ks", "2001");
        KsAdLoader.loadFullScreenVideoAd(layerSlot(103, "2003"), heard, null, "tag", false);
        Callback callback = new Callback();
        // With a callback, a filled load calls awaitCacheReady ("ready") rather than loadNext; the
        // two loads above passed none. One idle delivers both pending loads.
        KsAdLoader.loadFeedAd(slot(104, "2004"), heard, callback, "tag", false);
        idle();
        assertEquals(103, ((FullScreenAdWrapper) heard.ad).getAdInfo().getSlotId());
        assertEquals(1, heard.ads.size());
        assertEquals(List.of("ready"), callback.asked);
        // The latest ad_loaded is the feed's (slot 104), so its report comes after the full-screen
        // one's.
        assertEquals(104L, last("ad_loaded").get("slot_id"));

        // heard.ads is replaced by the draw load's list.
        KsAdLoader.loadDrawAd(slot(102, "2002"), null, heard, "tag");
        idle();
        UnionDrawVideoAd draw = (UnionDrawVideoAd) heard.ads.get(0);
        List<String> drawSaid = new ArrayList<>();
        draw.setInteractionListener(new DrawHeard(drawSaid));
        activity.setContentView(draw.getDrawView());
        // Render and show are reported only once the view is laid out, hence the idle after
        // setContentView.
        idle();
        assertEquals(List.of("rendered", "show"), drawSaid);
        assertEquals(102L, last("ad_show").get("slot_id"));
        // performClick runs at once, so the click is recorded with no idle.
        draw.getDrawView().performClick();
        assertEquals("click", drawSaid.get(2));
        assertEquals(102L, last("ad_click").get("slot_id"));
    }

    @Test
    public void baiduLoadsAndShowsRewardVideo() {
        Heard heard = new Heard();
        UnionAdSlot slot = slot(201, "ssp-201");
        BaiduSspAds.loadRewardVideoAd(slot, heard, null, "home");
        // The reward ad reaches the listener during the load call itself, before any idle.
        UnionRewardVideoAd ad = (UnionRewardVideoAd) heard.ad;
        ad.setAdInteractionListener(heard);
        idle();
        BaiduSspAds.showRewardVideo();
        // 15 s of looper time lets playback run through complete and close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // Here the reward comes before complete; for the SigmobAds reward video it comes after.
        assertEquals(List.of("load", "show", "reward", "complete", "close"), heard.said);
        assertTrue(events.containsAll(List.of("ad_request", "ad_loaded", "ad_ready", "ad_complete", "ad_close",
                "ad_play_duration")));
        // ad_loaded names the platform "ssp", takes source from the tag argument and ad_id from
        // the unit id.
        Map<String, Object> loaded = last("ad_loaded");
        assertEquals("ssp", loaded.get("platform"));
        assertEquals("home", loaded.get("source"));
        assertEquals("ssp-201", loaded.get("ad_id"));

        BaiduSspAds.loadFeedAd(slot, heard, null, "home");
        idle();
        assertEquals(1, heard.ads.size());
        assertEquals("ssp", last("ad_ready").get("platform"));
    }

    @Test
    public void baiduAppDownloadClickIsReportedOnInstallOfItsPackage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registers the package for unit ssp-202, so that unit's ad is an app download.
        RewardVideoAd.offerApp("ssp-202", "com.example.game");
        Heard heard = new Heard();
        BaiduSspAds.loadRewardVideoAd(slot(202, "ssp-202"), heard, null, "home");
        ((UnionRewardVideoAd) heard.ad).setAdInteractionListener(heard);
        idle();
        BaiduSspAds.showRewardVideo();
        idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The view added last to the content frame is the ad that showRewardVideo put on screen.
        content.getChildAt(content.getChildCount() - 1).performClick();
        assertEquals(List.of("load", "show", "click"), heard.said);
        assertEquals(202L, last("ad_click").get("slot_id"));

        // A package with no registered download reports nothing and returns false.
        assertFalse(BaiduSspAds.reportInstall("com.example.other"));
        assertFalse(events.contains("ad_installed"));
        assertTrue(BaiduSspAds.reportInstall("com.example.game"));
        assertEquals(202L, last("ad_installed").get("slot_id"));
    }

    @Test
    public void sigmobLoadsAndShowsRewardAndFullScreenVideo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // App id and key are joined by '&'; a third part makes the SDK fail to initialize (see
        // baiduAndSigmobErrorCodesAndFallbacks).
        SigmobAds.initSdk(app, "smb-app&smb-key", true);
        Heard heard = new Heard();
        Callback callback = new Callback();
        SigmobAds.loadRewardVideoAd(layerSlot(301, "smb-301"), heard, callback, "home", false);
        idle();
        assertEquals(List.of("ready"), callback.asked);
        ((UnionRewardVideoAd) heard.ad).setAdInteractionListener(heard);
        assertLayerFields(last("ad_ready"), "smb", "smb-301");
        SigmobAds.showRewardVideo(WindRewardedVideoAd.sharedInstance(), new WindRewardAdRequest("smb-301", null, null), activity);
        idle();
        // For the reward video, complete comes before reward; for the interstitial below, reward
        // comes first.
        assertEquals(List.of("load", "show", "complete", "reward", "close"), heard.said);
        assertTrue(events.containsAll(List.of("ad_play_start", "ad_video_end", "ad_complete", "ad_close")));

        Heard full = new Heard();
        callback.asked.clear();
        SigmobAds.loadFullScreenVideoAd(slot(302, "smb-302"), full, callback, "home", false);
        idle();
        ((UnionFullScreenVideoAd) full.ad).setAdInteractionListener(full);
        assertEquals(List.of("ready"), callback.asked);
        SigmobAds.showInterstitial(WindInterstitialAd.sharedInstance(), new WindInterstitialAdRequest("smb-302", null, null), activity);
        idle();
        assertEquals(List.of("load", "show", "reward", "complete", "close"), full.said);
        // ad_close takes its unit_id from the request's unit.
        assertEquals("smb-302", last("ad_close").get("unit_id"));
    }

    @Test
    public void adxLoadsRewardFeedAndSplashAds() {
        Heard heard = new Heard();
        Callback callback = new Callback();
        // The ADX layer is given an empty unit id here.
        UnionAdSlot slot = layerSlot(401, "");
        AdxAdLoader.loadRewardVideoAd(slot, "adx", heard, callback, "req", false);
        idle();
        RewardAdWrapper ad = (RewardAdWrapper) heard.ad;
        assertEquals("350", ad.getAdInfo().getCpm());
        assertEquals(List.of("ready"), callback.asked);

        Heard feed = new Heard();
        // With an ad count of 2 the listener's onLoad runs twice, once per ad, so ads ends up
        // holding only the last list, of one.
        slot.setAdCount(2);
        AdxAdLoader.loadFeedAd(slot, feed, null);
        idle();
        assertEquals(List.of("load", "load"), feed.said);
        assertEquals(1, feed.ads.size());
    }

    @Test
    public void kuaishouErrorCodesAndCache() throws Exception {
        // Marks the loader uninitialized: a load then fails with 60006, both to the listener and
        // in ad_error.
        setStatic(KsAdLoader.class, "initialized", false);
        Heard heard = new Heard();
        KsAdLoader.loadRewardVideoAd(slot(110, "2010"), heard, null, "", false);
        assertEquals(60006, heard.code);
        assertEquals(60006, last("ad_error").get("code"));

        KsAdLoader.init(app, "ks-app", false);
        // A null slot is reported as ad_error 60001; heard.code still reads 60006 from the load
        // above.
        KsAdLoader.loadFeedAd(null, heard, null, "", false);
        assertEquals(60006, heard.code);
        assertEquals(60001, last("ad_error").get("code"));

        Callback callback = new Callback();
        // Unit "0" does not fill; with a waterfall not exhausted, the loader asks loadNext with an
        // empty reqID ("next ") and reports 60007.
        KsAdLoader.loadRewardVideoAd(slot(111, "0"), heard, callback, "", false);
        idle();
        assertEquals(List.of("next "), callback.asked);
        assertEquals(60007, last("ad_error").get("code"));
        // Once exhausted, the same failure goes to the listener instead.
        callback.exhausted = true;
        heard.code = 0;
        KsAdLoader.loadFullScreenVideoAd(slot(111, "0"), heard, callback, "", false);
        idle();
        assertTrue(heard.code > 0);

        UnionAdSlot none = slot(112, "2012");
        // An ad count of 0 gives the listener -1 and ad_error 60008.
        none.setAdCount(0);
        KsAdLoader.loadFeedAd(none, heard, callback, "", false);
        idle();
        assertEquals(-1, heard.code);
        assertEquals(60008, last("ad_error").get("code"));

        AdInfo adInfo = new AdInfo(113, "2013");
        // the caller keeps no reference to the key it cached under
        KsAdLoader.cacheAd(new String("k113"), adInfo);
        System.gc();
        assertTrue(KsAdLoader.removeAd("k113"));
        assertFalse(KsAdLoader.removeAd("k113"));
        assertEquals("2013", last("ad_removed").get("unit_id"));

        // a splash asked for without a listener while the SDK has no load manager
        setStatic(KsAdSDK.class, "loadManager", null);
        KsAdLoader.loadSplashAd(slot(114, "2014"), null, 0, 0);
        assertEquals(114L, last("ad_request").get("slot_id"));
        // Initialized again so KsAdLoader does not stay in this test's state.
        KsAdLoader.init(app, "ks-app", false);
    }

    @Test
    public void splashLoadedWhileAnotherHoldsTheScreenIsHeldBack() throws Exception {
        // screenTakenAt is static and survives between tests; 0 means no splash holds the screen.
        // It is reset again at the end.
        setStatic(SplashAdWrapper.class, "screenTakenAt", 0L);
        KsAdLoader.init(app, "ks-app", false);
        SplashHeard adx = new SplashHeard();
        AdxAdLoader.loadSplashAd(slot(501, ""), adx, 3000, 1);
        idle();
        assertEquals(List.of("load"), adx.said);

        SplashHeard ks = new SplashHeard();
        // A KsAdLoader splash loaded while the ADX splash holds the screen reaches no listener; it
        // is reported as ad_splash_held.
        KsAdLoader.loadSplashAd(slot(502, "5002"), ks, 0, 1);
        KsAdLoader.loadSplashAd(slot(503, "0"), ks, 0, 1);
        idle();
        assertEquals(List.of(), ks.said);
        assertEquals(502L, last("ad_splash_held").get("slot_id"));
        // The failing load with a last argument of 0 does reach the listener, as an error.
        KsAdLoader.loadSplashAd(slot(503, "0"), ks, 0, 0);
        idle();
        assertEquals(List.of("error"), ks.said);
        setStatic(SplashAdWrapper.class, "screenTakenAt", 0L);
    }

    @Test
    public void adxPlaceholderBackupListAndPriorityAd() {
        Heard heard = new Heard();
        Callback callback = new Callback();
        // Slot id 0 asks for the next layer; one __sdk__ name asks for a fallback to that network;
        // a list asks for a backup ad, then an async retry.
        AdxAdLoader.loadRewardVideoAd(slot(0, ""), "adx", heard, callback, "req", false);
        AdxAdLoader.loadRewardVideoAd(slot(601, ""), "__sdk__ks", heard, callback, "req", false);
        AdxAdLoader.loadRewardVideoAd(slot(601, ""), "__sdk__ks,__sdk__smb", heard, callback, "req", false);
        idle();
        assertEquals(List.of("next adx", "fallback __sdk__ks", "backup [__sdk__ks, __sdk__smb]", "retry"), callback.asked);
        assertEquals(601, ((RewardAdWrapper) callback.backupAd).getAdInfo().getSlotId());
        assertTrue(heard.said.isEmpty());

        callback.asked.clear();
        // priority_ad, and a list with the last argument true, deliver straight to the listener
        // and report "ready".
        AdxAdLoader.loadRewardVideoAd(slot(602, ""), "priority_ad", heard, callback, "req", false);
        AdxAdLoader.loadRewardVideoAd(slot(603, ""), "__sdk__ks,__sdk__smb", heard, callback, "req", true);
        idle();
        assertEquals(List.of("load", "load"), heard.said);
        assertEquals(603, ((RewardAdWrapper) heard.ad).getAdInfo().getSlotId());
        assertEquals(List.of("ready", "ready"), callback.asked);

        // Once exhausted, the single-name and list requests end as errors to the listener.
        callback.exhausted = true;
        AdxAdLoader.loadRewardVideoAd(slot(604, ""), "__sdk__ks", heard, callback, "req", false);
        AdxAdLoader.loadRewardVideoAd(slot(604, ""), "__sdk__ks,__sdk__smb", heard, callback, "req", false);
        idle();
        assertEquals(List.of("load", "load", "error", "error"), heard.said);

        Heard feed = new Heard();
        // callback.asked still holds the two "ready" from above; feed and draw with slot id 0 each
        // ask for a fallback to __sdk__tt.
        AdxAdLoader.loadFeedAd(slot(0, ""), feed, callback);
        AdxAdLoader.loadDrawVideoAd(slot(0, ""), null, feed, callback);
        idle();
        assertEquals(List.of("ready", "ready", "fallback __sdk__tt", "fallback __sdk__tt"), callback.asked);
        // With no callback there is nothing to fall back to, so the listener gets the error.
        AdxAdLoader.loadFeedAd(slot(0, ""), feed, null);
        idle();
        assertEquals(List.of("error"), feed.said);
    }

    @Test
    public void baiduAndSigmobErrorCodesAndFallbacks() throws Exception {
        Heard heard = new Heard();
        Callback callback = new Callback();
        // A null slot gives 60001 at once, with no idle.
        BaiduSspAds.loadRewardVideoAd(null, heard, callback, "");
        assertEquals(60001, heard.code);
        // An empty unit falls back to __sdk__tt for a feed but asks for the next layer ("next
        // ssp") for a reward video, reporting 60007.
        BaiduSspAds.loadFeedAd(slot(701, ""), heard, callback, "");
        BaiduSspAds.loadRewardVideoAd(slot(702, ""), heard, callback, "");
        idle();
        assertEquals(List.of("fallback __sdk__tt", "next ssp"), callback.asked);
        assertEquals(60007, last("ad_error").get("code"));
        AdInfo adInfo = new AdInfo(703, "ssp-703");
        BaiduSspAds.addInstallListener("com.example.game", adInfo);
        assertTrue(BaiduSspAds.reportInstall("com.example.game"));
        // An install is reported once per registration; the second report of the same package
        // returns false.
        assertFalse(BaiduSspAds.reportInstall("com.example.game"));
        assertEquals("ssp-703", last("ad_installed").get("unit_id"));

        setStatic(SigmobAds.class, "initialized", false);
        // Three '&'-separated parts: init fails, so the load below gives the listener 60001 and
        // ad_error 60006.
        SigmobAds.initSdk(app, "smb-app&smb-key&extra", false);
        SigmobAds.loadRewardVideoAd(slot(801, "smb-801"), heard, callback, "", false);
        assertEquals(60001, heard.code);
        assertEquals(60006, last("ad_error").get("code"));
        SigmobAds.initSdk(app, "smb-app&smb-key", false);
        assertEquals(1, last("ad_sdk_init").get("code"));
        callback.asked.clear();
        // Empty units ask for the next layer ("next smb") while the waterfall is not exhausted.
        SigmobAds.loadRewardVideoAd(slot(802, ""), heard, callback, "", false);
        SigmobAds.loadFullScreenVideoAd(slot(802, ""), heard, callback, "", false);
        idle();
        assertEquals(List.of("next smb", "next smb"), callback.asked);
        callback.exhausted = true;
        SigmobAds.loadFullScreenVideoAd(slot(802, ""), heard, callback, "", false);
        idle();
        assertEquals(60007, last("ad_error").get("code"));
        assertEquals("error", heard.said.get(heard.said.size() - 1));
        // With a null activity the show fails and is reported as ad_show_error for "smb".
        SigmobAds.showRewardVideo(WindRewardedVideoAd.sharedInstance(), new WindRewardAdRequest("smb-803", null, null), null);
        assertEquals("smb", last("ad_show_error").get("platform"));
    }

    private static class SplashHeard implements UnionSplashAd.UnionSplashAdListener {
        final List<String> said = new ArrayList<>();

        @Override public void onError(int code, String message) { said.add("error"); }
        @Override public void onTimeout() { said.add("timeout"); }
        @Override public void onLoad(UnionSplashAd ad) { said.add("load"); }
        @Override public void onZoomOut() { }
        @Override public boolean isSupportZoomOut() { return false; }
    }

    private static class DrawHeard implements UnionDrawVideoAd.InteractionListener {
        final List<String> said;

        DrawHeard(List<String> said) {
            this.said = said;
        }

        @Override public void onAdClick(View view, int type) { said.add("click"); }
        @Override public void onAdShow(View view, int type) { said.add("show"); }
        @Override public void onRenderFail(View view, String message, int code) { said.add("fail"); }
        @Override public void onRenderSuccess(View view, float width, float height) { said.add("rendered"); }
    }
}
