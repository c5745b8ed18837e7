package com.belvalix.answer.home.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.belvalix.answer.Quiz;
import com.belvalix.answer.home.HomeActivity;
import com.belvalix.server.GameServer;
import com.lannevel.box.R;
import com.lannevel.box.message.AnswerRefreshMessageEvent;
import com.lannevel.box.message.PersonRefreshMessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.ads.AccountManager;
import app.ads.AppConfig;

/** The answer screen as HomeActivity shows it, against the stand-in game server. */
@RunWith(RobolectricTestRunner.class)
public class AnswerFragmentTest {

    private static final String FIRST = "“床前明月光”的下一句是？";
    private static final String SECOND = "一年有几个季节？";

    private GameServer server;
    private ActivityController<HomeActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = Quiz.newStart();
    }

    @After
    public void tearDown() {
        // null when a test fails before opening the screen.
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
        // endText is static, so it is cleared to keep one test's end text out of the next.
        AppConfig.endText = null;
    }

    @Test
    public void showsQuestionAndAnswersFromServer() throws Exception {
        HomeActivity activity = open();
        assertEquals(FIRST, text(activity, R.id.tv_question_title));
        // A second lets the answer rows be laid out and bound.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("疑是地上霜", answerText(activity, 0));
        assertEquals("低头思故乡", answerText(activity, 1));
        assertEquals("1", text(activity, R.id.tv_music_level));
        assertEquals("/3", text(activity, R.id.tv_progress_all));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.barrage_view).getVisibility());
        LottieAnimationView lottery = activity.findViewById(R.id.img_lottery3);
        // The lottery animation starts on its own once the question shows.
        Quiz.await(lottery::isAnimating);
    }

    @Test
    public void rightAnswerShowsRewardAndOnRewardLoadsNext() throws Exception {
        // Signed in, a tap submits the answer instead of asking for login.
        AccountManager.getInstance().login(null);
        HomeActivity activity = open();
        Dialog result = answer(activity, 0);
        assertEquals("回答正确", dialogText(result, R.id.tv_result_title));
        assertEquals(View.VISIBLE, result.findViewById(R.id.tv_result_reward).getVisibility());
        result.findViewById(R.id.btn_result_main).performClick();
        assertFalse(result.isShowing());
        Quiz.await(() -> SECOND.equals(text(activity, R.id.tv_question_title)));
        // The balance now holds the server's reward for the first question.
        assertEquals(0.30f, AccountManager.getInstance().getBalance(), 0.001f);
        LottieAnimationView coin = activity.findViewById(R.id.lottie_coin);
        assertEquals(View.VISIBLE, coin.getVisibility());
        Quiz.await(coin::isAnimating);
    }

    @Test
    public void doubleButtonForMoreRewardLoadsNext() throws Exception {
        AccountManager.getInstance().login(null);
        HomeActivity activity = open();
        // The first question has more_reward in the data file.
        TextView twice = answer(activity, 0).findViewById(R.id.btn_result_second);
        assertEquals(View.VISIBLE, twice.getVisibility());
        assertEquals(activity.getString(R.string.answer_take_double), twice.getText().toString());
        twice.performClick();
        Quiz.await(() -> SECOND.equals(text(activity, R.id.tv_question_title)));
        LottieAnimationView coin = activity.findViewById(R.id.lottie_coin);
        Quiz.await(coin::isAnimating);
    }

    @Test
    public void serverCanLuckShowsTheTitleBarWithdrawIconAndZeroHidesIt() throws Exception {
        // The server's can_luck replaces what the account held: the first question's 0 hides the icon.
        AccountManager.getInstance().canLuck = 1;
        AccountManager.getInstance().login(null);
        HomeActivity activity = open();
        View icon = activity.findViewById(R.id.to_get_money);
        assertEquals(View.GONE, icon.getVisibility());
        // The right answer's position for each of the first three questions.
        int[] right = {0, 1, 0};
        for (int i = 0; i < right.length; i++) {
            answer(activity, right[i]).findViewById(R.id.btn_result_main).performClick();
            // The level count shows the question now being played: 2 after the first, and so on.
            int played = i + 2;
            Quiz.await(() -> String.valueOf(played).equals(text(activity, R.id.tv_music_level)));
        }
        // Three right answers: the fourth question comes with can_luck 1.
        assertEquals(View.VISIBLE, icon.getVisibility());
    }

    @Test
    public void wrongAnswerReliveServesSameQuestionAndJumpGoesOn() throws Exception {
        AccountManager.getInstance().login(null);
        HomeActivity activity = open();
        // Position 1 is wrong for the first question.
        Dialog result = answer(activity, 1);
        assertEquals("回答错误", dialogText(result, R.id.tv_result_title));
        assertEquals(View.GONE, result.findViewById(R.id.tv_result_reward).getVisibility());
        // onWatchAd: the same question again (is_relive 1), now as the second one played.
        result.findViewById(R.id.btn_result_main).performClick();
        Quiz.await(() -> "2".equals(text(activity, R.id.tv_music_level)));
        assertEquals(FIRST, text(activity, R.id.tv_question_title));
        // onJump: the next question.
        answer(activity, 1).findViewById(R.id.btn_result_second).performClick();
        Quiz.await(() -> SECOND.equals(text(activity, R.id.tv_question_title)));
    }

    @Test
    public void loggedOutTapOpensLoginAndSigningInTellsListeners() throws Exception {
        HomeActivity activity = open();
        tapAnswer(activity, 0);
        Dialog login = ShadowDialog.getLatestDialog();
        assertTrue(login.isShowing());
        assertEquals(activity.getString(R.string.answer_login_title), dialogText(login, R.id.tv_dialog_title));
        AtomicInteger changes = new AtomicInteger();
        // Counts account state changes, to show that signing in tells listeners exactly once.
        AccountManager.AccountListener listener = new AccountManager.AccountListener() {
            @Override
            public void accountStateChange() {
                changes.incrementAndGet();
            }

            @Override
            public void updateAccountInfo() {
            }
        };
        AccountManager.getInstance().addListener(listener);
        try {
            TextView title = activity.findViewById(R.id.tv_question_title);
            // The title is cleared, so a reload can be seen when it fills again.
            title.setText("");
            login.findViewById(R.id.btn_dialog_ok).performClick();
            assertEquals(1, changes.get());
            assertTrue(AccountManager.getInstance().isLoggedIn());
            // The fragment reloads for the new account: still the first question, nothing was answered.
            Quiz.await(() -> title.length() > 0);
            assertEquals(FIRST, title.getText().toString());
            assertEquals("1", text(activity, R.id.tv_music_level));
        } finally {
            // AccountManager is a singleton that outlives the test, so the listener is removed
            // even on failure.
            AccountManager.getInstance().removeListener(listener);
        }
    }

    @Test
    public void unreachableServerOnSubmitShowsErrorDialog() throws Exception {
        AccountManager.getInstance().login(null);
        HomeActivity activity = open();
        // With the server down, submitting fails on the network.
        server.stop();
        tapAnswer(activity, 0);
        // The error dialog is the one with btn_dialog_ok; the result dialog is told apart by
        // tv_result_title.
        Quiz.await(() -> isShowing(ShadowDialog.getLatestDialog(), R.id.btn_dialog_ok));
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.answer_error_title), dialogText(error, R.id.tv_dialog_title));
        assertEquals("网络异常", dialogText(error, R.id.content));
    }

    @Test
    public void serverMessageShowsInErrorDialogThenAsToast() throws Exception {
        AccountManager.getInstance().login(null);
        HomeActivity activity = open();
        // From here the server answers with this message instead of a result.
        server.maintenance("系统维护中");
        tapAnswer(activity, 0);
        Quiz.await(() -> isShowing(ShadowDialog.getLatestDialog(), R.id.btn_dialog_ok));
        Dialog error = ShadowDialog.getLatestDialog();
        assertEquals("系统维护中", dialogText(error, R.id.content));
        // Continue asks for the next question; a code other than 1 shows the server's message.
        error.findViewById(R.id.btn_dialog_ok).performClick();
        Quiz.await(() -> "系统维护中".equals(ShadowToast.getTextOfLatestToast()));
        // The failed request leaves the first question in place.
        assertEquals(FIRST, text(activity, R.id.tv_question_title));
    }

    @Test
    public void offlineShowsNetEmptyAndItsTapReloads() throws Exception {
        // Offline before the screen is built, so the first load shows the empty-network page.
        connected(false);
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        View netEmpty = activity.findViewById(R.id.layout_net_empty);
        assertEquals(View.VISIBLE, netEmpty.getVisibility());
        // Content is INVISIBLE rather than GONE, so it keeps its layout.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.layout_content).getVisibility());

        connected(true);
        netEmpty.performClick();
        Quiz.await(() -> FIRST.equals(text(activity, R.id.tv_question_title)));
        assertEquals(View.GONE, netEmpty.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_content).getVisibility());
    }

    @Test
    public void codeSevenBeforeAnyQuestionLoadsOne() throws Exception {
        connected(false);
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        connected(true);
        // Code 7 while nothing is loaded fetches the first question.
        EventBus.getDefault().post(new PersonRefreshMessageEvent(7));
        Quiz.await(() -> FIRST.equals(text(controller.get(), R.id.tv_question_title)));
    }

    @Test
    public void aRecreatedViewsResultDialogStillLoadsTheNextQuestion() throws Exception {
        AccountManager.getInstance().login(null);
        HomeActivity activity = open();
        FragmentManager fragments = activity.getSupportFragmentManager();
        Fragment page = fragments.findFragmentById(R.id.fragment_container);
        // Detach and attach rebuild the fragment's view, so the result dialog below belongs to the
        // new view.
        fragments.beginTransaction().detach(page).commitNow();
        fragments.beginTransaction().attach(page).commitNow();
        Quiz.await(() -> FIRST.equals(text(activity, R.id.tv_question_title)));
        answer(activity, 0).findViewById(R.id.btn_result_main).performClick();
        Quiz.await(() -> SECOND.equals(text(activity, R.id.tv_question_title)));
    }

    @Test
    public void afterTheLastQuestionTheEndTextReplacesIt() throws Exception {
        AccountManager.getInstance().login(null);
        HomeActivity activity = open();
        // The right answer's position for each of the four questions.
        int[] right = {0, 1, 0, 1};
        for (int i = 0; i < right.length; i++) {
            if (i == 3) {
                // Three right answers give a lottery chance: its Lottie plays.
                LottieAnimationView luck = activity.findViewById(R.id.red_cg_anim);
                Quiz.await(luck::isAnimating);
            }
            Dialog result = answer(activity, right[i]);
            assertEquals("回答正确", dialogText(result, R.id.tv_result_title));
            int played = i + 2;
            result.findViewById(R.id.btn_result_main).performClick();
            // The fourth answer has no next question, so its level is not awaited.
            if (i < 3) Quiz.await(() -> String.valueOf(played).equals(text(activity, R.id.tv_music_level)));
        }
        // The server answers -404; behaviors/config gives the end text.
        TextView end = activity.findViewById(R.id.tv_end_text);
        Quiz.await(() -> end.getVisibility() == View.VISIBLE);
        assertEquals("今天的题目都答完了，明天再来吧！", end.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_question_title).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recycler_question).getVisibility());
    }

    @Test
    public void barrageSwitchIsKeptForANewFragment() throws Exception {
        HomeActivity activity = open();
        activity.findViewById(R.id.checkbox_icon).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.barrage_view).getVisibility());
        // The first screen is fully destroyed, so only the stored setting can reach the new
        // fragment.
        controller.pause().stop().destroy();

        HomeActivity again = open();
        assertEquals(View.GONE, again.findViewById(R.id.barrage_view).getVisibility());
        ImageView icon = again.findViewById(R.id.checkbox_icon);
        // The switch icon also comes back in its closed state.
        assertEquals(R.drawable.close_persion_barrage, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void messageBusCodeThreeHidesTheGuide() throws Exception {
        HomeActivity activity = open();
        View guide = activity.findViewById(R.id.img_guide_item);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // Code 3 hides the guide at once; the event is delivered on the posting thread.
        EventBus.getDefault().post(new AnswerRefreshMessageEvent(3));
        assertEquals(View.GONE, guide.getVisibility());
    }

    private static void connected(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The DetailedState and State must agree, or the app reads the network state
        // inconsistently.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /** Starts the app's home screen, waits for the first question and closes the first-entry dialog. */
    private HomeActivity open() throws Exception {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = controller.get();
        Quiz.await(() -> text(activity, R.id.tv_question_title).length() > 0);
        Dialog novice = ShadowDialog.getLatestDialog();
        // The first-entry dialog may not show, so it is closed only when it is showing.
        if (novice != null && novice.isShowing()) novice.findViewById(R.id.btn_dialog_ok).performClick();
        return activity;
    }

    /** Taps the answer row at the position (after a second, so it is laid out and no fast repeat). */
    private static void tapAnswer(HomeActivity activity, int position) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView list = activity.findViewById(R.id.recycler_question);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ib_answer_btn).performClick();
    }

    /** Taps an answer and waits for the result dialog. */
    private static Dialog answer(HomeActivity activity, int position) throws Exception {
        tapAnswer(activity, position);
        Quiz.await(() -> isShowing(ShadowDialog.getLatestDialog(), R.id.tv_result_title));
        return ShadowDialog.getLatestDialog();
    }

    private static boolean isShowing(Dialog dialog, int viewId) {
        return dialog != null && dialog.isShowing() && dialog.findViewById(viewId) != null;
    }

    private static String answerText(HomeActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_question);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_answer))
                .getText().toString();
    }

    private static String text(HomeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

}
