package com.belvalix.answer.home.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvalix.answer.Quiz;
import com.belvalix.answer.home.HomeActivity;
import com.belvalix.answer.home.me.PersonActivity;
import com.belvalix.server.GameServer;
import com.lannevel.box.R;
import com.lannevel.box.message.BarrageMessageEvent;
import com.lannevel.box.message.BoxGuideMessage;
import com.lannevel.box.message.PersonRefreshMessageEvent;
import com.lannevel.box.message.TaskRefreshMessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.ads.AccountManager;
import app.ads.AppConfig;
import app.ads.NavigationUtils;
import app.ads.SpUtils;

/** The answer screen's first-entry and guide dialogs, lucky box, daily luck and events (stand-in server). */
@RunWith(RobolectricTestRunner.class)
public class AnswerScreenExtrasTest {

    /**
     * Question titles expected after the first, second and third right answer; answerRight waits
     * until the title equals the one it is given.
     */
    private static final String SECOND = "一年有几个季节？";
    private static final String THIRD = "彩虹通常有几种颜色？";
    private static final String FOURTH = "水在标准大气压下多少摄氏度沸腾？";

    private GameServer server;
    private ActivityController<HomeActivity> controller;
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Every track opened plays (ten minutes long); the test hears the players made.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // Every player created is recorded so musicPlaying can ask each one; close() clears the
        // list so a closed screen's players no longer count.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // A fresh server for each test; tearDown stops it.
        server = Quiz.newStart();
    }

    @After
    public void tearDown() {
        // A test may already have closed the screen, and close() leaves the controller null.
        if (controller != null) close();
        server.stop();
        // noviceMode is static and outlives the test, so it is put back before the next test opens
        // the screen.
        AppConfig.noviceMode = 0;
    }

    @Test
    public void noviceDialogOnFirstEntryOnlyAndTheMusicWaitsForIt() throws Exception {
        HomeActivity activity = open();
        Dialog novice = ShadowDialog.getLatestDialog();
        assertTrue(novice.isShowing());
        assertEquals(activity.getString(R.string.answer_novice_title), dialogText(novice, R.id.tv_dialog_title));
        // A second passes before checking, so silence here means the music waits for the dialog,
        // not that its start was still pending.
        pass();
        assertFalse(musicPlaying());
        novice.findViewById(R.id.btn_dialog_ok).performClick();
        Quiz.await(this::musicPlaying);
        close();

        open();
        // No new dialog on the second entry: the latest is still the novice one.
        assertSame(novice, ShadowDialog.getLatestDialog());
        close();
        // Novice mode never shows it, whatever the flag, and hides the progress.
        SpUtils.putBoolean("file_user_data", "is_first_enter_home", true);
        AppConfig.noviceMode = 1;
        HomeActivity noviceMode = open();
        assertSame(novice, ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, noviceMode.findViewById(R.id.layout_progress_answer).getVisibility());
    }

    @Test
    public void withdrawEvaluationStreakAndExtractGuides() throws Exception {
        AccountManager.getInstance().login(null);
        HomeActivity activity = open();
        // Dismisses the novice dialog of the first entry.
        closeLatest();
        // First reward: the novice withdraw dialog shows the balance; its button opens the account.
        answerRight(activity, 0, SECOND);
        Dialog withdraw = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.answer_novice_extract_title), dialogText(withdraw, R.id.tv_dialog_title));
        assertEquals("当前账户余额：0.3 元", dialogText(withdraw, R.id.content));
        withdraw.findViewById(R.id.btn_dialog_ok).performClick();
        // getNextStartedActivity takes the intent off the queue, so later checks see only what is
        // started after this.
        assertEquals(PersonActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Two right answers: the evaluation guide, once.
        answerRight(activity, 1, THIRD);
        Dialog evaluation = ShadowDialog.getLatestDialog();
        assertTrue(evaluation.isShowing());
        assertEquals(activity.getString(R.string.answer_evaluation_title), dialogText(evaluation, R.id.tv_dialog_title));
        closeLatest();

        // The streak banner opens the streak dialog, not a second one while it shows.
        View banner = activity.findViewById(R.id.paird_view);
        banner.performClick();
        Dialog streak = ShadowDialog.getLatestDialog();
        assertEquals("已连续答对2题", dialogText(streak, R.id.content));
        // The second tap comes after the screen has idled, so the same-dialog check does not
        // depend on timing.
        pass();
        banner.performClick();
        assertSame(streak, ShadowDialog.getLatestDialog());
        closeLatest();

        // The tip text opens the withdraw guide: one more right answer needed, two given.
        activity.findViewById(R.id.tv_guess_tips).performClick();
        assertEquals(activity.getString(R.string.answer_extract_message, 1, 2),
                dialogText(ShadowDialog.getLatestDialog(), R.id.content));
        closeLatest();

        answerRight(activity, 0, FOURTH);
        // No new guide after the third right answer: the latest dialog is still the closed
        // withdraw guide, so each guide shows once.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void luckyBoxOpensDailyLottieWhoseResultStartsTheMusic() throws Exception {
        AccountManager.getInstance().login(null);
        HomeActivity first = open();
        closeLatest();
        answerRight(first, 0, SECOND);
        answerRight(first, 1, THIRD);
        answerRight(first, 0, FOURTH);
        // Its music starts 0.5 s after the question: let that happen while the screen is open.
        pass();
        close();

        // Three right answers: the next entry shows the boxes, the first can be opened.
        HomeActivity activity = open();
        // The box dialog may come after the first question has loaded, so it is awaited by its
        // list.
        Quiz.await(() -> isShowing(ShadowDialog.getLatestDialog(), R.id.recyclerview_box));
        Dialog box = ShadowDialog.getLatestDialog();
        assertEquals("每答对3题可开一个宝箱", dialogText(box, R.id.tv_dialog_title));
        pass();
        RecyclerView list = box.findViewById(R.id.recyclerview_box);
        // Three boxes; after three right answers only the first is open, and the second asks for
        // six.
        assertEquals(3, list.getChildCount());
        TextView ready = list.getChildAt(0).findViewById(R.id.tv_btn);
        TextView locked = list.getChildAt(1).findViewById(R.id.tv_btn);
        assertEquals("开启", ready.getText().toString());
        assertEquals(R.drawable.box_status_red, shadowOf(ready.getBackground()).getCreatedFromResId());
        assertEquals("答对6题开启", locked.getText().toString());
        // A locked box keeps the dialog open, starts nothing and leaves the music off.
        locked.performClick();
        assertTrue(box.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(musicPlaying());

        ready.performClick();
        assertFalse(box.isShowing());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DailyLottieActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(musicPlaying());
        // Robolectric only records the start, so the lottery screen is built from that intent.
        DailyLottieActivity daily = Robolectric.buildActivity(DailyLottieActivity.class, intent).setup().get();
        daily.findViewById(R.id.tv_daily_btn).performClick();
        assertTrue(daily.isFinishing());
        // The music comes back only after the lottery result button.
        Quiz.await(this::musicPlaying);
    }

    @Test
    public void lotteryShowsLuckDayKeptAndRefreshedByCodeEightOnlyWhileShowing() throws Exception {
        HomeActivity activity = open();
        closeLatest();
        View lottery = activity.findViewById(R.id.lay_lottery2);
        lottery.performClick();
        Dialog login = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.answer_login_title), dialogText(login, R.id.tv_dialog_title));
        login.findViewById(R.id.btn_dialog_ok).performClick();

        pass();
        lottery.performClick();
        // luckDialog is a static field, so the test reads the dialog from it once it shows.
        Quiz.await(() -> NavigationUtils.luckDialog != null && NavigationUtils.luckDialog.isShowing());
        Dialog luck = NavigationUtils.luckDialog;
        assertEquals(View.GONE, lottery.findViewById(R.id.img_guide_item).getVisibility());
        assertEquals("每日福利", dialogText(luck, R.id.tv_dialog_title));
        assertEquals("每天答对题目即可领取", dialogText(luck, R.id.content));
        LinearLayout days = luck.findViewById(R.id.layout_day_list);
        assertEquals(3, days.getChildCount());
        TextView firstDay = days.getChildAt(0).findViewById(R.id.tv_day_btn);
        assertEquals("未达成", firstDay.getText().toString());
        firstDay.performClick();
        assertEquals("再答对2题可领取", ShadowToast.getTextOfLatestToast());

        // The first row is kept so that a rebuilt list can be told from the old one.
        View row = days.getChildAt(0);
        EventBus.getDefault().post(new PersonRefreshMessageEvent(8));
        Quiz.await(() -> days.getChildAt(0) != row);
        // Code 8 fills the dialog that is showing instead of making a new one.
        assertSame(luck, NavigationUtils.luckDialog);
        assertTrue(luck.isShowing());

        // Once the dialog is dismissed, code 8 neither shows it again nor makes another: the
        // latest dialog stays the same.
        luck.findViewById(R.id.btn_dialog_cancel).performClick();
        EventBus.getDefault().post(new PersonRefreshMessageEvent(8));
        settle();
        assertFalse(luck.isShowing());
        assertSame(luck, ShadowDialog.getLatestDialog());
        // Code 9 loads it whether or not it shows.
        EventBus.getDefault().post(new PersonRefreshMessageEvent(9));
        Quiz.await(() -> NavigationUtils.luckDialog.isShowing());
        // Code 9 brings up a new dialog object.
        assertNotSame(luck, NavigationUtils.luckDialog);
    }

    @Test
    public void busEventsReloadAddToTheBarrageAndOpenTheTasks() throws Exception {
        AccountManager.getInstance().login(null);
        HomeActivity activity = open();
        closeLatest();
        TextView title = activity.findViewById(R.id.tv_question_title);
        // BoxGuide 1 and PersonRefresh 7 reload the question at once, BoxGuide 2 on the next resume.
        for (Object event : new Object[]{new BoxGuideMessage(1), new PersonRefreshMessageEvent(7)}) {
            // The title is cleared first, so a non-empty title proves a reload.
            title.setText("");
            EventBus.getDefault().post(event);
            Quiz.await(() -> title.length() > 0);
        }
        title.setText("");
        EventBus.getDefault().post(new BoxGuideMessage(2));
        // Still empty after settling: BoxGuide 2 did not reload at once.
        settle();
        assertEquals(0, title.length());
        controller.pause().resume();
        Quiz.await(() -> title.length() > 0);

        ViewGroup barrage = activity.findViewById(R.id.barrage_view);
        EventBus.getDefault().post(new BarrageMessageEvent(1, "小李 答对了 9 题"));
        Quiz.await(() -> flying(barrage, "小李 答对了 9 题"));

        EventBus.getDefault().post(new TaskRefreshMessageEvent(1));
        // The task dialog is told from other dialogs by its list.
        Quiz.await(() -> isShowing(ShadowDialog.getLatestDialog(), R.id.recyclerview_task));
        RecyclerView tasks = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview_task);
        assertEquals(3, tasks.getAdapter().getItemCount());
    }

    /** Starts the home screen and waits for the first question. */
    private HomeActivity open() throws Exception {
        // setup() runs the screen through create, start and resume.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        Quiz.await(() -> text(activity, R.id.tv_question_title).length() > 0);
        return activity;
    }

    private void close() {
        // The full stop and destroy lets the next open() count as a new entry.
        controller.pause().stop().destroy();
        controller = null;
        players.clear();
    }

    /**
     * Taps OK on whatever dialog came last, so one must be showing and have that button.
     */
    private static void closeLatest() {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
    }

    /** Taps the right answer at the position, takes the reward and waits for the next question. */
    private static void answerRight(HomeActivity activity, int position, String next) throws Exception {
        // A pass first, so the answer list is laid out; findViewHolderForAdapterPosition gives
        // null for positions not yet laid out.
        pass();
        RecyclerView list = activity.findViewById(R.id.recycler_question);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ib_answer_btn).performClick();
        Quiz.await(() -> isShowing(ShadowDialog.getLatestDialog(), R.id.tv_result_title));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_result_main).performClick();
        Quiz.await(() -> next.equals(text(activity, R.id.tv_question_title)));
    }

    /** Lets a second pass, frame by frame: a pending frame holds back what is posted behind it. */
    private static void pass() {
        // idleFor moves the looper clock on by one frame delay, so the loop ends after one second
        // of clock time.
        long end = SystemClock.uptimeMillis() + 1000;
        while (SystemClock.uptimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
    }

    /** Lets a reply that was (wrongly) asked for arrive. */
    private static void settle() throws Exception {
        // The server answers in real time, so a real sleep lets the reply come before the looper
        // is run.
        Thread.sleep(300);
        pass();
    }

    private boolean musicPlaying() {
        for (MediaPlayer player : players) {
            if (player.isPlaying()) return true;
        }
        return false;
    }

    private static boolean flying(ViewGroup barrage, String message) {
        for (int i = 0; i < barrage.getChildCount(); i++) {
            // Every child of the barrage is expected to hold a tv_barrage_msg text.
            TextView text = barrage.getChildAt(i).findViewById(R.id.tv_barrage_msg);
            if (message.equals(text.getText().toString())) return true;
        }
        return false;
    }

    private static boolean isShowing(Dialog dialog, int viewId) {
        // The latest dialog can be of any kind; the view id tells which one it is.
        return dialog != null && dialog.isShowing() && dialog.findViewById(viewId) != null;
    }

    private static String text(HomeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

}
