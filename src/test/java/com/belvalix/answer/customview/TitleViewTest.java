package com.belvalix.answer.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.belvalix.answer.Quiz;
import com.belvalix.answer.home.HomeActivity;
import com.belvalix.answer.home.answer.entity.AnswerEntity;
import com.belvalix.answer.home.me.PersonActivity;
import com.belvalix.answer.home.task.PassTaskAdapter;
import com.belvalix.server.GameServer;
import com.lannevel.box.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.ads.AccountManager;

/** The title bar on the answer screen, started as the user starts the app. */
@RunWith(RobolectricTestRunner.class)
public class TitleViewTest {

    private GameServer server;
    private ActivityController<HomeActivity> controller;
    private HomeActivity activity;
    private TitleView titleView;

    @Before
    public void setUp() throws Exception {
        server = Quiz.newStart();
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        activity = controller.get();
        titleView = activity.findViewById(R.id.title_view);
        TextView question = activity.findViewById(R.id.tv_question_title);
        // A non-empty question title means the first question reply has arrived.
        Quiz.await(() -> question.getText().length() > 0);
        // Frames are paused: one frame attaches the window's views.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    @After
    public void tearDown() {
        // The activity is torn down before the server stops, so no request it still makes meets a
        // closed server.
        controller.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void showsTheSignedInAccountAndRefreshesOnUpdate() {
        AccountManager.getInstance().login(null);
        // can_luck 1 is what shows the withdraw icon on the next update.
        AccountManager.getInstance().canLuck = 1;
        AccountManager.getInstance().updateFromAnswer(answer(123456f, "7"));

        // Amounts of 10,000 or more are shown in units of 万: 123456 / 10000 = 12.3456, rounded to
        // 12.35.
        assertEquals("12.35万元", text(R.id.cash_tv));
        // refreshInfo writes "lv 7" and refreshLevel "lv7"; either is the level.
        assertEquals("lv7", text(R.id.tv_level).replace(" ", ""));
        assertEquals(View.VISIBLE, titleView.findViewById(R.id.to_get_money).getVisibility());

        AccountManager.getInstance().canLuck = 0;
        AccountManager.getInstance().updateFromAnswer(answer(0.5f, "8"));
        // A smaller amount is shown as it stands.
        assertEquals("0.5元", text(R.id.cash_tv));
        assertEquals("lv8", text(R.id.tv_level).replace(" ", ""));
        assertEquals(View.GONE, titleView.findViewById(R.id.to_get_money).getVisibility());
    }

    @Test
    public void taskIconOpensTheTaskListThenUpdatesItInPlace() throws Exception {
        AccountManager.getInstance().login(null);
        tap(R.id.img_task);
        // The list comes back from the server, so the test waits for the dialog and its adapter.
        Quiz.await(() -> taskList() != null && taskList().getAdapter() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = taskList();
        PassTaskAdapter adapter = (PassTaskAdapter) list.getAdapter();
        assertEquals(3, adapter.getItemCount());
        assertEquals("0/2", rowProgress(list, 0));

        // One right answer on the server moves the first task on; the next reply lands in the open list.
        boolean[] answered = {false};
        // The answer goes to the server directly rather than through the screen, so only the task
        // progress changes.
        RetrofitHttpManager.post("https://api.answer.example/game/submit_answer")
                .params("question_id", "q1001").params("user_answer", "疑是地上霜")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                    }

                    @Override
                    public void onSuccess(String res) {
                        answered[0] = true;
                    }
                });
        Quiz.await(() -> answered[0]);
        // 600 ms pass before the icon is tapped again, as before every repeat tap in this class.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        tap(R.id.img_task);
        Quiz.await(() -> "1/2".equals(rowProgress(list, 0)));
        // The second tap updates the open dialog in place; no second dialog or adapter is made.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(dialog.isShowing());
        assertSame(adapter, list.getAdapter());
    }

    @Test
    public void taskIconSignedOutAsksForLoginAndOfflineShowsTheToast() throws Exception {
        tap(R.id.img_task);
        assertLoginDialog();
        // Confirming the login dialog signs the user in.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_ok).performClick();
        assertTrue(AccountManager.getInstance().isLoggedIn());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network counts as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        Dialog before = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        tap(R.id.img_task);
        assertEquals("网络异常，请稍后再试", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The offline tap shows only the toast; no dialog follows, even a second later.
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void routingTapsOpenTheAccountWhenSignedInAndLoginWhenNot() {
        int[] ids = {R.id.tv_level, R.id.lay_level, R.id.title_left_no_gold, R.id.to_get_money, R.id.title_tip_pop_view};
        for (int id : ids) {
            Dialog before = ShadowDialog.getLatestDialog();
            tap(id);
            // Each tap opens a new login dialog. It is dismissed below, so the next tap's dialog
            // can be told apart.
            assertTrue(ShadowDialog.getLatestDialog() != before);
            assertLoginDialog();
            ShadowDialog.getLatestDialog().dismiss();
            // Signed out, no screen is started.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        AccountManager.getInstance().login(null);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        for (int id : ids) {
            tap(id);
            // getNextStartedActivity takes the intent off the queue, so each tap is checked on its
            // own.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertNotNull(started);
            assertEquals(PersonActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void serverTipPopHidesOnTapAndShowsAgainAfterTheDelay() {
        // The question reply carries the data file's tip and its delay (5 seconds).
        View tip = titleView.findViewById(R.id.title_tip_pop_view);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("答对3题可抽奖提现", text(R.id.tips_title_normal));
        AccountManager.getInstance().login(null);

        tap(R.id.title_tip_pop_view);
        // The tap hides the tip as INVISIBLE, so it keeps its space in the bar.
        assertEquals(View.INVISIBLE, tip.getVisibility());
        AccountManager.getInstance().updateFromAnswer(answer(1f, "2"));
        // An account update in between does not bring it back early. At 4.9 s it is still hidden,
        // and by 5.1 s the 5 second delay has run out.
        ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
        assertEquals(View.INVISIBLE, tip.getVisibility());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertEquals("答对3题可抽奖提现", text(R.id.tips_title_normal));
    }

    @Test
    public void detachedTitleStopsListening() {
        AccountManager.getInstance().login(null);
        AccountManager.getInstance().updateFromAnswer(answer(2f, "3"));
        ((ViewGroup) titleView.getParent()).removeView(titleView);
        AccountManager.getInstance().updateFromAnswer(answer(20000f, "4"));
        assertEquals("2.0元", text(R.id.cash_tv));
        assertEquals("lv3", text(R.id.tv_level).replace(" ", ""));
    }


    private void tap(int id) {
        titleView.findViewById(id).performClick();
        // The click's posted work runs before the test reads anything.
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ((TextView) titleView.findViewById(id)).getText().toString();
    }

    private void assertLoginDialog() {
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_title);
        assertEquals(activity.getString(R.string.answer_login_title), title.getText().toString());
    }

    private static RecyclerView taskList() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : dialog.findViewById(R.id.recyclerview_task);
    }

    private static String rowProgress(RecyclerView list, int row) {
        // The list is laid out by hand so that pending adapter changes are bound before a row is
        // read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, list.getMeasuredHeight());
        View child = list.getChildAt(row);
        // null while the row is not there yet, so a wait can keep polling.
        return child == null ? null : ((TextView) child.findViewById(R.id.tv_task_progress)).getText().toString();
    }

    private static AnswerEntity answer(float total, String level) {
        // Only the fields the title reads are filled in: total reward and current level.
        AnswerEntity answer = new AnswerEntity();
        answer.setTotal_reward(total);
        AnswerEntity.LevelInfoBean info = new AnswerEntity.LevelInfoBean();
        info.setCurrent_level(level);
        answer.setLevel_info(info);
        return answer;
    }

}
