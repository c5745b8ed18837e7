package com.belvalix.answer.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvalix.answer.customview.lrcview.LrcView;
import com.belvalix.answer.customview.wheelView.WheelView;
import com.belvalix.answer.home.answer.entity.QuestionEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lannevel.box.R;
import com.lannevel.box.base.baseloader.VSwipeRefreshLayout;
import com.lannevel.box.customview.NoNetWitheFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.ads.LyricLine;
import app.ads.OnWheelScrollListener;
import app.ads.WheelViewAdapter;

/** The app's own controls, each hosted in a plain activity and driven as the screens drive them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomViewsTest {

    private Activity activity;

    @Before
    public void setUp() {
        // With frames paused, frame callbacks run only when a test idles the main looper, so
        // animations in these views cannot move between assertions on their own.
        ShadowChoreographer.setPaused(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void videoHeaderSizesTheVideoAndItsCoverToSixteenByNine() {
        VideoHeaderView header = new VideoHeaderView(activity);
        // The video spans the screen less a 27dp margin on each side; the dp value is cut to whole
        // pixels before doubling.
        int screen = activity.getResources().getDisplayMetrics().widthPixels;
        int w = screen - 2 * (int) dp(27);
        measure(header, screen, 0);

        // Integer 16:9 of that width, one pixel less. At 360px wide and density 1: w = 306, 306 *
        // 9 / 16 = 172, so the expected height is 171.
        assertEquals(w * 9 / 16 - 1, header.smallVideo.getMeasuredHeight());
        assertEquals(w * 9 / 16 - 1, header.findViewById(R.id.hide_bg).getMeasuredHeight());
        header.levelText.setText("lv3");
        assertEquals("lv3", ((TextView) header.findViewById(R.id.tv_music_level)).getText().toString());
    }

    @Test
    public void verticalProgressFillsFromTheBottomInProportion() {
        // An empty attribute set gives the view its defaults, including the gradient.
        VerticalProgress bar = new VerticalProgress(activity, Robolectric.buildAttributeSet().build());
        measure(bar, 40, 400);
        int fill = activity.getColor(R.color.right_start_progress_bg);
        int track = activity.getColor(R.color.vertical_progress_bg);

        bar.setProgress(100);
        Bitmap low = draw(bar);
        bar.setProgress(800);
        Bitmap high = draw(bar);

        // Column 20 is the middle of the 40px bar. Row 380 is below the fill at both levels, row
        // 200 splits the two levels, and row 30 is above even the higher one, so no row sits on a
        // fill edge.
        assertEquals(track, low.getPixel(20, 200));
        assertEquals(fill, low.getPixel(20, 380));
        assertEquals(fill, high.getPixel(20, 200));
        assertEquals(track, high.getPixel(20, 30));
    }

    @Test
    public void verticalProgressWithoutGradientFillsInItsColourUnderACommaLocale() {
        Locale locale = Locale.getDefault();
        // The German locale writes decimals with a comma; the bar must still draw its solid colour
        // when number text follows that locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            VerticalProgress bar = new VerticalProgress(activity,
                    Robolectric.buildAttributeSet().addAttribute(R.attr.vp_gradient, "false").build());
            measure(bar, 40, 400);
            bar.setProgress(800);
            assertEquals(activity.getColor(R.color.right_start_progress_bg), draw(bar).getPixel(20, 200));
            // A max of 0 must still draw without throwing; no pixel is read.
            bar.setMax(0);
            draw(bar);
        } finally {
            // The default locale is shared by the whole JVM, so it is put back even if an
            // assertion fails.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void waveProgressRisesTowardsItsTargetFrameByFrame() {
        WaveProgressView wave = new WaveProgressView(activity);
        measure(wave, 200, 200);
        wave.setProgress(50);
        // The target is not reached at once. After the first frame the water is only at 1, far
        // below row 160, so that row stays empty.
        assertEquals(Color.TRANSPARENT, draw(wave).getPixel(100, 160));
        assertEquals(1, wave.getProgress());

        // 45 more frames are enough to climb to 50, and the progress then holds at the target
        // rather than passing it.
        for (int frame = 0; frame < 45; frame++) {
            draw(wave);
        }
        assertEquals(50, wave.getProgress());
        Bitmap half = draw(wave);
        // At 50 the water covers the lower half (row 160) and leaves the upper half (row 60)
        // empty.
        assertNotEquals(Color.TRANSPARENT, half.getPixel(100, 160));
        assertEquals(Color.TRANSPARENT, half.getPixel(100, 60));
        // Shrunk below how far the waves have moved, it still draws.
        measure(wave, 100, 100);
        draw(wave);
    }

    @Test
    public void wheelLayoutShowsThreeRowsPerReelAndIgnoresTouch() {
        WheelLayout layout = new WheelLayout(activity);
        measure(layout, 320, 0);
        for (int id : new int[]{R.id.dialog_slot_1, R.id.dialog_slot_2, R.id.dialog_slot_3}) {
            WheelView reel = layout.findViewById(id);
            // Three rows of 64dp plus 8dp each, with the dp value cut to whole pixels first. At
            // density 2 that is 144 * 3 = 432.
            assertEquals(3 * (int) dp(64 + 8), reel.getHeight());
            // A reel starts disabled, so it refuses the touch.
            assertFalse(reel.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 10)));
        }
    }

    @Test
    public void aListenerSetAfterConstructionHearsTheThirdReelScroll() {
        WheelLayout layout = new WheelLayout(activity);
        List<String> heard = new ArrayList<>();
        // The listener is given after construction and before layout, and it must still reach the
        // third reel.
        layout.setScrolledListener(telling(heard));
        measure(layout, 320, 0);
        WheelView reel = layout.findViewById(R.id.dialog_slot_3);
        // Enabled so the drag below is taken at all.
        reel.setEnabled(true);
        int row = reel.getHeight() / 3;

        reel.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 10));
        // A one-row drag in steps half a second apart, so the reel scrolls and then settles: one
        // start and one finish, nothing else.
        reel.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 500, 10 + row / 2));
        reel.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 1000, 10 + row));
        reel.onTouchEvent(touch(MotionEvent.ACTION_UP, 1500, 10 + row));
        assertEquals(Arrays.asList("started", "finished"), heard);
    }

    @Test
    public void wheelShowsItsRowsAndTellsListenersOfADrag() {
        List<Integer> built = new ArrayList<>();
        WheelView wheel = new WheelView(activity, null);
        wheel.setViewAdapter(new WheelViewAdapter() {
            @Override
            public int getItemCount() {
                return 10;
            }

            @Override
            public View getItemView(int index, View convertView, ViewGroup parent) {
                built.add(index);
                TextView row = new TextView(activity);
                row.setHeight(40);
                row.setText("row " + index);
                return row;
            }
        });
        wheel.setVisibleItems(3);
        wheel.setCyclic(true);
        List<String> heard = new ArrayList<>();
        wheel.addScrollingListener(telling(heard));
        measure(wheel, 200, 0);
        assertEquals(120, wheel.getHeight());
        // Cleared so that only the rows built by the next draw are counted.
        built.clear();
        draw(wheel);
        // Cyclic with three visible rows: one extra row above and one below are built, wrapping
        // past 9. Row 0 sits in the middle.
        assertEquals(Arrays.asList(8, 9, 0, 1, 2), built);

        // A slow drag of one row down brings the row above into the middle and settles there.
        wheel.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 60));
        wheel.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 500, 80));
        // Scrolling starts on the first move; finishing waits for the finger to lift.
        assertEquals(Arrays.asList("started"), heard);
        wheel.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 1000, 100));
        wheel.onTouchEvent(touch(MotionEvent.ACTION_UP, 1500, 100));
        assertEquals(Arrays.asList("started", "finished"), heard);
        built.clear();
        draw(wheel);
        // After one row down, 9 is in the middle, so the window shifts by one to 7..1.
        assertEquals(Arrays.asList(7, 8, 9, 0, 1), built);
    }

    @Test
    public void lrcViewDrawsItsLinesInsteadOfTheDots() {
        LrcView lrc = new LrcView(activity, Robolectric.buildAttributeSet().build());
        // A fresh MediaPlayer reports position 0.
        lrc.setPlayer(new MediaPlayer());
        measure(lrc, 300, 300);
        Bitmap empty = draw(lrc);
        // With no lines, only the top band (rows 0-30) has ink, which holds the dots; the middle
        // band is empty.
        assertTrue(inkRows(empty, 0, 30) > 0);
        assertEquals(0, inkRows(empty, 90, 200));

        lrc.setLines(Arrays.asList(new LyricLine(0, 0, 1000, "Hello there"),
                new LyricLine(1000, 1000, 2000, "Second line"), new LyricLine(2000, 2000, 3000, "Third line")));
        Bitmap lines = draw(lrc);
        // Once lines are set, the dots are gone from the top band.
        assertEquals(0, inkRows(lines, 0, 30));
        // Three lines are centred: baselines one line height apart around the middle.
        int lineHeight = (int) activity.getResources().getDimension(R.dimen.y38);
        for (int i = 0; i < 3; i++) {
            // For a line height of 38px the baselines are 112, 150 and 188. The 10 rows above each
            // baseline must hold glyph ink.
            int baseline = 150 - lineHeight + i * lineHeight;
            assertTrue("line " + i, inkRows(lines, baseline - 10, baseline) > 0);
        }
    }

    @Test
    public void theHighlightSweepsAcrossTheLineWithItsTime() {
        LrcView lrc = new LrcView(activity, Robolectric.buildAttributeSet().build());
        int[] position = {500};
        lrc.setPlayer(new MediaPlayer() {
            @Override
            public int getCurrentPosition() {
                return position[0];
            }
        });
        // Here the lines are given before layout; the test above gives them after it.
        lrc.setLines(Arrays.asList(new LyricLine(1000, 1000, 3000, "Hello there"),
                new LyricLine(3000, 3000, 4000, "Second line"), new LyricLine(4000, 4000, 5000, "Third line")));
        measure(lrc, 300, 300);

        // At 500 ms the first line (1000-3000) has not begun, so no highlight shows.
        assertEquals(0, highlightWidth(draw(lrc)));
        // 2999 ms is the last moment of the first line, so the sweep covers all of it.
        position[0] = 2999;
        int whole = highlightWidth(draw(lrc));
        position[0] = 2000;
        int half = highlightWidth(draw(lrc));
        // More than 50 columns means real text was matched, not a stray blue pixel.
        assertTrue(whole > 50);
        // 2000 ms is halfway through 1000-3000, so about half the width is highlighted, within
        // 10%.
        assertEquals(whole / 2.0, half, whole * 0.1);
    }

    @Test
    public void errorPageRetryAndBackReachTheirListeners() {
        NoNetWitheFrameLayout frame = new NoNetWitheFrameLayout(activity);
        View content = new View(activity);
        frame.addView(content);
        List<String> heard = new ArrayList<>();
        // The retry listener is set before the page exists and the back listener after it; both
        // must be heard.
        frame.setRefreshListener(() -> heard.add("retry"));
        frame.set404Visiable(true);
        frame.setbackListener(() -> heard.add("back"));

        // The error page is the child added last, on top of the existing content.
        View page = frame.getChildAt(frame.getChildCount() - 1);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertTrue(page.findViewById(R.id.tv_load_error) instanceof TextView);
        frame.findViewById(R.id.btn_try).performClick();
        frame.findViewById(R.id.net_error_back).performClick();
        assertEquals(Arrays.asList("retry", "back"), heard);

        frame.set404Visiable(false);
        assertEquals(View.GONE, page.getVisibility());
        frame.set404Visiable(true);
        // Showing the page again reuses it, with its retry button visible.
        assertEquals(View.VISIBLE, frame.findViewById(R.id.btn_try).getVisibility());
    }

    @Test
    public void swipeRefreshLeavesHorizontalDragsToTheChildren() {
        VSwipeRefreshLayout swipe = new VSwipeRefreshLayout(activity);
        swipe.addView(new View(activity));
        measure(swipe, 400, 800);
        // The slop differs by density, so the moves below are built around it.
        int slop = android.view.ViewConfiguration.get(activity).getScaledTouchSlop();

        assertFalse(swipe.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 100, 100)));
        // Past the slop both ways, but further sideways: the children keep it.
        assertFalse(swipe.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 100 + slop + 30, 100 + slop + 10)));
        // Once judged horizontal, the gesture stays the children's even if it turns vertical.
        assertFalse(swipe.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100 + slop + 30, 400)));
        // The lift ends the gesture so that the next down starts a fresh judgement.
        swipe.onInterceptTouchEvent(touch(MotionEvent.ACTION_UP, 150, 100 + slop + 30, 400));

        assertFalse(swipe.onInterceptTouchEvent(touch(MotionEvent.ACTION_DOWN, 200, 100, 100)));
        // 2px sideways and slop + 20 down is vertical, so the layout takes the gesture for itself.
        assertTrue(swipe.onInterceptTouchEvent(touch(MotionEvent.ACTION_MOVE, 250, 102, 100 + slop + 20)));
    }

    @Test
    public void barrageSendsItsMessagesInTurnAndStopClearsThem() {
        BarrageView barrage = new BarrageView(activity, null);
        // A fixed 400x200 size in a real window gives the barrage room to place its messages.
        activity.setContentView(barrage, new ViewGroup.LayoutParams(400, 200));
        // One frame attaches and lays out the window's views.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The messages are built from JSON through Gson, the same way a reply body is read.
        List<QuestionEntity.ScrollMsgListBean> messages = new Gson().fromJson(
                "[{\"msg\":\"first\"},{\"msg\":\"second\"}]",
                new TypeToken<List<QuestionEntity.ScrollMsgListBean>>() { }.getType());
        barrage.setMessages(messages);

        barrage.start();
        // Only the first message goes out at once; the next waits its turn.
        ShadowLooper.idleMainLooper();
        assertEquals(1, barrage.getChildCount());
        assertEquals("first", message(barrage, 0));
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(2, barrage.getChildCount());
        assertEquals("second", message(barrage, 1));
        // The second message is set off from the top edge rather than stacked on the first at 0.
        assertTrue(((FrameLayout.LayoutParams) barrage.getChildAt(1).getLayoutParams()).topMargin > 0);

        barrage.stop();
        // Stopping removes the shown messages at once.
        assertEquals(0, barrage.getChildCount());
        assertFalse(barrage.isRunning());
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        // Nothing that was already posted adds a message after the stop.
        assertEquals(0, barrage.getChildCount());
    }

    private static String message(ViewGroup barrage, int index) {
        return ((TextView) barrage.getChildAt(index).findViewById(R.id.tv_barrage_msg)).getText().toString();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }

    /** Lays the view out at the width given and at the height given, or its own height for 0. */
    private static void measure(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), height == 0
                ? View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                : View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // Laid out as well as measured, so getWidth and getHeight are set for draw().
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private static Bitmap draw(View view) {
        // Bitmap.createBitmap throws for a width or height of 0, so the view must be laid out
        // first.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** How many pixel rows in [from, to) hold any non-transparent pixel. */
    private static int inkRows(Bitmap bitmap, int from, int to) {
        int rows = 0;
        // The range is clamped to the bitmap, so callers can pass rows outside it.
        for (int y = Math.max(from, 0); y < Math.min(to, bitmap.getHeight()); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (Color.alpha(bitmap.getPixel(x, y)) != 0) {
                    rows++;
                    break;
                }
            }
        }
        return rows;
    }

    /** A reel listener that adds "started" and "finished" to heard. */
    private static OnWheelScrollListener telling(List<String> heard) {
        return new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView w) {
                heard.add("started");
            }

            @Override
            public void onScrollingFinished(WheelView w) {
                heard.add("finished");
            }
        };
    }

    /** From the leftmost to the rightmost column holding the highlight's default blue (blue_btn_color). */
    private static int highlightWidth(Bitmap bitmap) {
        int left = bitmap.getWidth();
        int right = -1;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y);
                // Strong blue with little red picks out the highlight colour and skips black,
                // white and grey text pixels.
                if (Color.alpha(pixel) > 0 && Color.blue(pixel) > 200 && Color.red(pixel) < 120) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
        }
        // 0 when no column matches.
        return right < 0 ? 0 : right - left + 1;
    }

    private static MotionEvent touch(int action, long time, float y) {
        return touch(action, time, 100, y);
    }

    private static MotionEvent touch(int action, long time, float x, float y) {
        long base = SystemClock.uptimeMillis();
        // The down time is now and the event time is `time` ms later. Velocity is worked out from
        // these offsets, so the spacing sets how fast a drag looks.
        return MotionEvent.obtain(base, base + time, action, x, y, 0);
    }
}
