package app.ads;

import static app.ads.UnionAdLoadersTest.events;
import static app.ads.UnionAdLoadersTest.eventData;
import static app.ads.UnionAdLoadersTest.last;
import static app.ads.UnionAdLoadersTest.slot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.belvalix.answer.Quiz;
import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionInteractionAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The waterfalls: the slot's layers in order, each loaded through its network, falling through on error. */
@RunWith(RobolectricTestRunner.class)
public class WaterfallTest {

    @Before
    public void setUp() {
        // Frames paused as in UnionAdLoadersTest, with fresh ADX event lists.
        ShadowChoreographer.setPaused(true);
        UnionAdLoadersTest.initAdx();
        Context app = RuntimeEnvironment.getApplication();
        // Each network a layer may name is initialized, since each layer loads through its own
        // network's loader.
        KsAdLoader.init(app, "ks-app", false);
        SigmobAds.initSdk(app, "smb-app&smb-key", false);
        GdtAdLoader.initGdtSdk(app, "gdt-app", true);
        TtAdLoader.initSdk(app, "tt-app", false, false);
    }

    private static UnionAdSlot waterfallSlot(long slotId, So... layers) {
        UnionAdSlot slot = slot(slotId, "");
        slot.setReq_count(1);
        // The layers are copied into a mutable list: the waterfall removes each layer it tries
        // (the cache is empty at the end), and List.of cannot shrink.
        WaterfallAdManager.waterfallCache.put(slotId, new ArrayList<>(List.of(layers)));
        return slot;
    }

    /**
     * One "platform layer_count" entry per ad_wf_layer event, in order; e.g. "ks 2" is the second
     * layer tried.
     */
    private static List<Object> layerCounts() {
        List<Object> counts = new ArrayList<>();
        synchronized (events) {
            for (int i = 0; i < events.size(); i++) {
                if (events.get(i).equals("ad_wf_layer")) {
                    counts.add(eventData.get(i).get("platform") + " " + eventData.get(i).get("layer_count"));
                }
            }
        }
        return counts;
    }

    @Test
    public void rewardWaterfallFallsThroughFailingLayersToAFillingOne() throws Exception {
        UnionAdSlot slot = waterfallSlot(1101, new So("smb", "", 1, 600, "500"), new So("ks", "0", 2, 600, "400"),
                new So("adx", "adx-1101", 3, 900, "300"));
        UnionAdLoadersTest.Heard heard = new UnionAdLoadersTest.Heard();
        // The smb layer (empty unit) and the ks layer (unit "0") fail; the adx layer fills with
        // cpm "300".
        new WaterfallRewardVideoAd(slot, heard, false, null).loadNext("req-1");
        // Loads may reply on a background thread, so the main looper is run until the ad arrives.
        Quiz.await(() -> heard.ad != null);
        assertEquals(List.of("load"), heard.said);
        RewardAdWrapper ad = (RewardAdWrapper) heard.ad;
        assertEquals("300", ad.getAdInfo().getCpm());
        assertEquals(List.of("smb 1", "ks 2", "adx 3"), layerCounts());
        // the slot still holds the ks layer's unit when the adx layer is reported: no unit is named
        assertNull(last("ad_wf_layer").get("unit_id"));
        assertEquals(0, WaterfallAdManager.waterfallCache.get(1101L).size());
    }

    @Test
    public void exhaustedRewardWaterfallTellsTheListener() throws Exception {
        UnionAdSlot slot = waterfallSlot(1102, new So("ks", "0", 1, 600, "400"), new So("smb", "", 2, 600, "500"));
        UnionAdLoadersTest.Heard heard = new UnionAdLoadersTest.Heard();
        new WaterfallRewardVideoAd(slot, heard, false, null).loadNext("req-2");
        Quiz.await(() -> !heard.said.isEmpty());
        assertEquals(List.of("error"), heard.said);
        assertEquals(List.of("ks 1", "smb 2"), layerCounts());
        assertEquals(60007, last("ad_error").get("code"));
    }

    @Test
    public void interactionWaterfallFallsThroughToFillAndEndsInError() throws Exception {
        List<String> said = new ArrayList<>();
        List<UnionInteractionAd> loaded = new ArrayList<>();
        UnionInteractionAd.UnionInteractionAdListener listener = new UnionInteractionAd.UnionInteractionAdListener() {
            @Override public void onError(int code, String message) { said.add("error " + code); }
            @Override public void onLoad(List<UnionInteractionAd> ads) { loaded.addAll(ads); said.add("load"); }
        };
        UnionAdSlot slot = slot(1201, "");
        List<So> layers = new ArrayList<>(List.of(new So("gdt", "", 1, 600, "500"), new So("tt", "tt-1201", 2, 600, "400")));
        new WaterfallInteractionAd(slot, layers, listener, false).loadNext("req-3");
        Quiz.await(() -> !said.isEmpty());
        assertEquals(List.of("load"), said);
        Map<String, Object> fill = last("ad_fill");
        assertEquals("tt-1201", fill.get("unit_id"));
        assertEquals("400", fill.get("cpm"));
        assertEquals("2", fill.get("wf_sort"));
        // The given layer list is consumed as layers are tried.
        assertTrue(layers.isEmpty());
        // The slot takes the app id of the network whose layer filled.
        assertEquals(AdUnionTool.getAdTool().getAppId("tt"), slot.getAppId());

        said.clear();
        List<So> failing = new ArrayList<>(List.of(new So("tt", "", 1, 600, "400"), new So("gdt", "", 2, 600, "500")));
        UnionAdSlot failingSlot = slot(1202, "");
        new WaterfallInteractionAd(failingSlot, failing, listener, false).loadNext("req-4");
        Quiz.await(() -> !said.isEmpty());
        assertEquals(1, said.size());
        assertTrue(said.get(0).startsWith("error"));
        // the gdt layer, tried last, went with the gdt app id
        assertEquals(AdUnionTool.getAdTool().getAppId("gdt"), failingSlot.getAppId());
    }
}
