package app.ads;

import static app.ads.UnionAdLoadersTest.idle;
import static app.ads.UnionAdLoadersTest.last;
import static app.ads.UnionAdLoadersTest.slot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The draw video ad as the app shows it: its view, render() and the listeners, for each platform it wraps. */
@RunWith(RobolectricTestRunner.class)
public class DrawVideoAdImplTest {

    private Activity activity;
    private final List<String> said = new ArrayList<>();
    private View rendered;

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        UnionAdLoadersTest.initAdx();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Lets time pass a frame (frames are paused: one runs per clock step) every 100 ms. */
    private static void pass(long ms) {
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private UnionDrawVideoAd.InteractionListener interaction() {
        return new UnionDrawVideoAd.InteractionListener() {
            @Override public void onAdClick(View view, int type) { said.add("click"); }
            @Override public void onAdShow(View view, int type) { said.add("show"); }
            @Override public void onRenderFail(View view, String message, int code) { said.add("fail"); }
            @Override public void onRenderSuccess(View view, float width, float height) {
                rendered = view;
                said.add("rendered");
            }
        };
    }

    private UnionDrawVideoAd.VideoListener video() {
        return new UnionDrawVideoAd.VideoListener() {
            @Override public void onVideoLoad() { said.add("video load"); }
            @Override public void onVideoError(int errorCode, int extraCode) { said.add("video error"); }
            @Override public void onVideoAdStartPlay() { said.add("start"); }
            @Override public void onVideoAdPaused() { said.add("pause"); }
            @Override public void onVideoAdContinuePlay() { said.add("continue"); }
            @Override public void onProgressUpdate(long current, long duration) { }
            @Override public void onVideoAdComplete() { said.add("complete"); }
        };
    }

    /** A Pangle self-rendered draw ad with both listeners set (so its view is built). */
    private UnionDrawVideoAd selfDrawn() {
        TtAdLoader.initSdk(RuntimeEnvironment.getApplication(), "tt-app", false, false);
        UnionAdSlot slot = slot(901, "tt-901");
        slot.setSlotType(1);
        UnionAdLoadersTest.Heard heard = new UnionAdLoadersTest.Heard();
        TtAdLoader.loadDrawVideoAd(slot, null, heard, "lvl");
        idle();
        UnionDrawVideoAd ad = (UnionDrawVideoAd) heard.ads.get(0);
        ad.setVideoListener(video());
        ad.setInteractionListener(interaction());
        return ad;
    }

    @Test
    public void rendersSelfDrawnAdFromItsLayout() {
        UnionDrawVideoAd ad = selfDrawn();
        assertEquals(List.of("rendered"), said);
        assertTrue(rendered == ad.getDrawView());
        TextView name = rendered.findViewById(R.id.user_nick_name);
        assertEquals(ad.getTitle(), name.getText().toString());
        assertTrue(((TextView) rendered.findViewById(R.id.tv_desc)).getText().toString().endsWith(" ad"));
        assertEquals("查看详情 >", ((TextView) rendered.findViewById(R.id.btn_video_ad_action)).getText().toString());
        assertEquals(15000, ((ProgressBar) rendered.findViewById(R.id.pb_ad)).getMax());
        assertEquals(15.0, ad.getVideoDuration(), 0.001);
        assertEquals("tt-901", ad.getId());
        assertEquals("tt", ad.getSource());

        activity.setContentView(rendered);
        idle();
        assertEquals(List.of("rendered", "video load", "start", "show"), said);
        assertEquals(901L, last("ad_show").get("slot_id"));

        ad.render();
        View button = rendered.findViewById(R.id.btn_video_ad_action);
        View card = rendered.findViewById(R.id.rl_ad_detail_card);
        View detail = rendered.findViewById(R.id.ll_ad_detail);
        pass(7500);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(-1000f, detail.getTranslationX(), 0.1f);
        assertEquals(0f, card.getTranslationX(), 0.1f);
        assertEquals(View.GONE, button.getVisibility());
        pass(2500);
        assertEquals(View.VISIBLE, button.getVisibility());
        pass(1500);
        assertTrue(button.isSelected());
        button.performClick();
        assertEquals("click", said.get(said.size() - 1));
        assertEquals(901L, last("ad_click").get("slot_id"));
        // rendered once: a second render() does not start the detail again (it would hide the button)
        ad.render();
        assertEquals(View.VISIBLE, button.getVisibility());

        rendered.findViewById(R.id.iv_close).performClick();
        pass(1000);
        assertEquals(-1000f, card.getTranslationX(), 0.1f);
        assertEquals(0f, detail.getTranslationX(), 0.1f);

        pass(3000);
        assertEquals("complete", said.get(said.size() - 1));
        assertEquals(901L, last("ad_video_complete").get("slot_id"));

        ad.release();
        assertNull(ad.getDrawView());
    }

    @Test
    public void selfDrawnAdReportsContainerClicksAndThePlayAfterAContinue() {
        selfDrawn();
        activity.setContentView(rendered);
        idle();
        rendered.findViewById(R.id.layout_container_ad).performClick();
        assertEquals("click", said.get(said.size() - 1));
        assertEquals(901L, last("ad_click").get("slot_id"));

        View video = ((ViewGroup) rendered.findViewById(R.id.video_layout)).getChildAt(0);
        video.performClick();
        video.performClick();
        pass(1000);
        video.performClick();
        assertEquals(List.of("pause", "continue", "pause"), said.subList(said.size() - 3, said.size()));
        // System time is the real clock here: the second stretch lasted a moment, not since 1970
        assertTrue((long) last("ad_play_duration").get("duration") < 60000);
    }

    @Test
    public void releaseDuringTheDetailAnimationStopsItsCallbacks() {
        UnionDrawVideoAd ad = selfDrawn();
        activity.setContentView(rendered);
        ad.render();
        pass(6100);
        rendered.findViewById(R.id.iv_close).performClick();
        ad.release();
        pass(6000);
        assertNull(ad.getDrawView());
    }

    @Test
    public void adxAdRendersThenStartsItsVideo() {
        List<UnionDrawVideoAd> ads = new ArrayList<>();
        AdxAdLoader.loadDrawVideoAd(slot(902, ""), ads, null, null);
        idle();
        UnionDrawVideoAd ad = ads.get(0);
        ad.setInteractionListener(interaction());
        assertNull(rendered);
        idle();
        assertEquals(List.of("rendered"), said);
        assertTrue(rendered == ad.getDrawView());
        View cover = rendered.findViewById(com.lannevel.adx.sdk.R.id.video_cover);
        assertEquals(View.VISIBLE, cover.getVisibility());
        ad.render();
        idle();
        assertEquals(View.GONE, cover.getVisibility());
        assertEquals(List.of("rendered", "show"), said);
        assertEquals(902L, last("ad_show").get("slot_id"));
        rendered.performClick();
        assertEquals(List.of("rendered", "show", "click"), said);
        assertEquals(902L, last("ad_click").get("slot_id"));
        assertEquals("902", ad.getId());
        assertEquals("adx", ad.getSource());
        assertTrue(ad.getTitle().contains("902"));
        assertEquals(0, ad.getVideoDuration(), 0);

        ad.release();
        assertNull(ad.getDrawView());
        assertEquals("", ad.getId());
    }

    @Test
    public void kuaishouAdTellsPlayPauseAndEnd() {
        KsAdLoader.init(RuntimeEnvironment.getApplication(), "ks-app", false);
        List<UnionDrawVideoAd> ads = new ArrayList<>();
        KsAdLoader.loadDrawAd(slot(903, "9003"), ads, null, "lvl");
        idle();
        UnionDrawVideoAd ad = ads.get(0);
        ad.setVideoListener(video());
        ad.setInteractionListener(interaction());
        assertNotNull(rendered);
        assertEquals("9003", ad.getId());
        assertEquals("ks", ad.getSource());

        activity.setContentView(rendered);
        idle();
        activity.setContentView(new View(activity));
        idle();
        activity.setContentView(rendered);
        idle();
        activity.setContentView(new View(activity));
        assertTrue((long) last("ad_play_duration").get("duration") < 60000);
        activity.setContentView(rendered);
        pass(16000);
        assertEquals(List.of("rendered", "show", "start", "pause", "continue", "pause", "continue", "complete"), said);
        assertEquals(903L, last("ad_play_duration").get("slot_id"));
        assertEquals(903L, last("ad_video_complete").get("slot_id"));
    }
}
