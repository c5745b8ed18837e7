package com.belvalix.answer.home.answer.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvalix.answer.home.answer.DailyLottieActivity;
import com.belvalix.answer.home.answer.entity.FragmentPhoneEntry;
import com.belvalix.answer.home.answer.entity.LottieEntry;
import com.belvalix.answer.home.answer.entity.QuestionEntity;
import com.belvalix.answer.home.answer.entity.QuestionnaireEntity;
import com.belvalix.answer.home.task.PassTaskAdapter;
import com.belvalix.answer.home.task.entity.TaskEntity;
import com.belvalix.answer.loadmore.AutoLoadMoreAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lannevel.box.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The list adapters, bound in a RecyclerView of a plain activity as the dialogs and screens bind them. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    /**
     * The view type AutoLoadMoreAdapter is expected to give its footer; the tests check it against
     * getItemViewType, away from wrapped types such as Rows.TYPE.
     */
    private static final int FOOTER = Integer.MAX_VALUE - 3;

    private Activity activity;

    @Before
    public void setUp() {
        // With frames paused, layout happens only when layout() is called, and animations move
        // only when the looper is idled.
        ShadowChoreographer.setPaused(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void signCellsShowTheirDaysWithEdgeLayoutsAndTheHighlightedDay() {
        List<FragmentPhoneEntry.DataBean.SignListBean> days = new ArrayList<>();
        // Seven days with only day 1 in status 2, so its title colour can be told from the others.
        for (int day = 1; day <= 7; day++) {
            days.add(entity("{\"label\":\"第" + day + "天\",\"title\":\"" + day + "元\",\"status\":"
                    + (day == 1 ? 2 : 1) + ",\"image\":\"\"}", FragmentPhoneEntry.DataBean.SignListBean.class));
        }
        RecyclerView list = show(new FragmentSignAdapter(activity, days), new GridLayoutManager(activity, 4));

        assertEquals("第1天", text(list, 0, R.id.tv_title));
        assertEquals("1元", text(list, 0, R.id.tv_time));
        assertEquals(Color.parseColor("#A9511A"), textView(list, 0, R.id.tv_title).getCurrentTextColor());
        assertEquals("第2天", text(list, 1, R.id.tv_title));
        assertEquals(Color.parseColor("#C8B0FC"), textView(list, 1, R.id.tv_title).getCurrentTextColor());
        // In a grid of four, position 4 opens the second row and position 6, the last of seven,
        // ends it.
        assertEquals(Gravity.LEFT, ((LinearLayout) row(list, 4)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals(Gravity.RIGHT, ((LinearLayout) row(list, 6)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void lotteryIconsShowTheirTexts() {
        List<LottieEntry.DataBean.LuckyListBean.LuckyBoxIconBean> icons = entity(
                "[{\"icon\":\"\",\"desc\":\"金币x10\"},{\"icon\":\"\",\"desc\":\"红包\"}]",
                new TypeToken<List<LottieEntry.DataBean.LuckyListBean.LuckyBoxIconBean>>() { }.getType());
        RecyclerView list = show(new LottieDialogAdapter(activity, icons), new LinearLayoutManager(activity));

        assertEquals(2, list.getChildCount());
        assertEquals("金币x10", text(list, 0, R.id.lottie_title));
        assertEquals("红包", text(list, 1, R.id.lottie_title));
    }

    @Test
    public void idiomCellsShowTheirStateAndOnlyOpenSlotsReachTheListener() {
        SparseArray<QuestionEntity.IdiomDataEntry> cells = new SparseArray<>();
        // Slot 0 is fully right, 1 a plain character, 2 an open answer slot, 3 submitted right;
        // every other position has no entry.
        cells.put(0, idiom("{\"desc\":\"一\",\"is_answer_position\":1,\"isSubmit\":1,\"isRight\":1,\"isAllRight\":1}"));
        cells.put(1, idiom("{\"desc\":\"心\"}"));
        cells.put(2, idiom("{\"desc\":\"意\",\"is_answer_position\":1}"));
        cells.put(3, idiom("{\"desc\":\"二\",\"is_answer_position\":1,\"isSubmit\":1,\"isRight\":1}"));
        List<Integer> clicked = new ArrayList<>();
        RecyclerView list = show(new IdiomAdapter(activity, cells, (position, entry) -> clicked.add(position)),
                new GridLayoutManager(activity, 8));

        // The grid always has 48 cells, six rows of eight, whatever the entries; positions without
        // an entry, such as 20, show the no-data background.
        assertEquals(48, list.getChildCount());
        assertEquals("一", text(list, 0, R.id.tv_desc));
        assertEquals(Color.WHITE, textView(list, 0, R.id.tv_desc).getCurrentTextColor());
        assertBackground(R.drawable.idiom_item_all_right, list, 0);
        assertEquals("心", text(list, 1, R.id.tv_desc));
        assertBackground(R.drawable.idiom_item_normal, list, 1);
        // An open answer slot hides its character.
        assertEquals("", text(list, 2, R.id.tv_desc));
        assertBackground(R.drawable.idiom_item_right, list, 3);
        assertBackground(R.drawable.idiom_item_no_data, list, 20);

        // Slot 1 is no answer position and slot 3 is already submitted, so only slot 2 reaches the
        // listener.
        row(list, 1).performClick();
        row(list, 3).performClick();
        row(list, 2).performClick();
        // Laying out again rebinds the cells, so the selection shows.
        layout(list);
        assertEquals(Collections.singletonList(2), clicked);
        assertBackground(R.drawable.idiom_item_sel, list, 2);
        // The holder of slot 2, bound again for an empty slot, takes no tap.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(2);
        // Binding the holder for an empty slot has to take its tap away, not only give one to open
        // slots.
        list.getAdapter().onBindViewHolder(holder, 20);
        holder.itemView.performClick();
        assertEquals(Collections.singletonList(2), clicked);
    }

    @Test
    public void choosingAnotherSlotResetsTheSubmittedWrongAnswer() {
        SparseArray<QuestionEntity.IdiomDataEntry> cells = new SparseArray<>();
        cells.put(2, idiom("{\"desc\":\"意\",\"is_answer_position\":1}"));
        cells.put(5, idiom("{\"desc\":\"合\",\"is_answer_position\":1}"));
        IdiomAdapter adapter = new IdiomAdapter(activity, cells, (position, entry) -> { });
        RecyclerView list = show(adapter, new GridLayoutManager(activity, 8));

        // The user picks slot 2 and the screen submits a wrong character into it.
        row(list, 2).performClick();
        cells.get(2).setDesc("错");
        cells.get(2).setIsSubmit(1);
        adapter.notifyItemChanged(2);
        layout(list);
        assertEquals("错", text(list, 2, R.id.tv_desc));
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.img_error).getVisibility());
        assertBackground(R.drawable.idiom_item_error, list, 2);

        // Choosing slot 5 clears the submission, text and error mark of slot 2.
        row(list, 5).performClick();
        layout(list);
        assertEquals(0, cells.get(2).getIsSubmit());
        assertEquals("", text(list, 2, R.id.tv_desc));
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.img_error).getVisibility());
        assertBackground(R.drawable.idiom_item_normal, list, 2);
        assertBackground(R.drawable.idiom_item_sel, list, 5);
    }

    @Test
    public void questionnaireRecordsChoicesUntilEveryQuestionIsAnswered() {
        Type type = new TypeToken<List<QuestionnaireEntity>>() { }.getType();
        // The first question takes one choice (radio buttons), the second several (check boxes).
        List<QuestionnaireEntity> questions = entity("[{\"id\":1,\"question\":\"年龄\",\"answer_list\":[\"20岁以下\",\"20岁以上\"],"
                + "\"is_many\":0},{\"id\":2,\"question\":\"爱好\",\"answer_list\":[\"音乐\",\"电影\",\"读书\"],\"is_many\":1}]", type);
        // One answer list per question, by id, empty at first; the adapter writes the choices into
        // it.
        List<QuestionnaireEntity> answers = entity("[{\"id\":1,\"answer_list\":[]},{\"id\":2,\"answer_list\":[]}]", type);
        QuestionListAdapter adapter = new QuestionListAdapter(activity, questions, answers);
        List<Integer> changed = new ArrayList<>();
        adapter.setListener(changed::add);
        RecyclerView list = show(adapter, new LinearLayoutManager(activity));

        assertEquals("1.年龄", text(list, 0, R.id.tv_question_title));
        assertEquals("2.爱好", text(list, 1, R.id.tv_question_title));
        RadioGroup radios = row(list, 0).findViewById(R.id.check_group);
        LinearLayout boxes = row(list, 1).findViewById(R.id.check_box);
        assertEquals(2, radios.getChildCount());
        assertEquals(3, boxes.getChildCount());
        assertFalse(adapter.isAllAnswered());

        RadioButton older = (RadioButton) radios.getChildAt(1);
        older.performClick();
        assertEquals(Collections.singletonList("20岁以上"), answers.get(0).getAnswer_list());
        assertEquals(Color.WHITE, older.getCurrentTextColor());
        assertFalse(adapter.isAllAnswered());

        CheckBox music = (CheckBox) boxes.getChildAt(0);
        music.performClick();
        boxes.getChildAt(2).performClick();
        assertEquals(Arrays.asList("音乐", "读书"), answers.get(1).getAnswer_list());
        assertTrue(adapter.isAllAnswered());
        // The listener hears the question position once for every change.
        assertEquals(Arrays.asList(0, 1, 1), changed);

        // Unticking both boxes empties question 2's answer again, so not everything is answered.
        music.performClick();
        boxes.getChildAt(2).performClick();
        assertEquals(Color.parseColor("#333333"), music.getCurrentTextColor());
        assertFalse(adapter.isAllAnswered());
        // The adapter hands back the list it was given, not a copy.
        assertSame(answers, adapter.getAnswers());
    }

    @Test
    public void aRecycledCardShowsOnlyItsOwnOptions() {
        // Twelve questions; odd ids take several choices, even ids one, and each has options A and
        // B with its id.
        StringBuilder json = new StringBuilder("[");
        for (int id = 1; id <= 12; id++) {
            json.append(id > 1 ? "," : "").append("{\"id\":").append(id).append(",\"question\":\"q\",\"answer_list\":[\"A")
                    .append(id).append("\",\"B").append(id).append("\"],\"is_many\":").append(id % 2).append("}");
        }
        Type type = new TypeToken<List<QuestionnaireEntity>>() { }.getType();
        List<QuestionnaireEntity> questions = entity(json + "]", type);
        QuestionListAdapter adapter = new QuestionListAdapter(activity, questions, entity(json + "]", type));
        adapter.setListener(position -> { });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // A list 400 px high binds only the first cards, so scrolling to the end reuses their
        // views.
        layout(list, 400);

        list.scrollBy(0, 100000);
        // Position 10 is id 11, a check-box card, and shows only its own options.
        assertEquals("A11 B11", options(row(list, 10).findViewById(R.id.check_box)));
        RadioGroup radios = row(list, 11).findViewById(R.id.check_group);
        assertEquals("A12 B12", options(radios));
        radios.getChildAt(1).performClick();
        // Rebinding must not add options to those already there.
        adapter.notifyDataSetChanged();
        layout(list, 400);
        radios = row(list, 11).findViewById(R.id.check_group);
        assertEquals("A12 B12", options(radios));
        // A second tap on the checked option leaves it checked.
        radios.getChildAt(1).performClick();
        assertTrue(((RadioButton) radios.getChildAt(1)).isChecked());
    }

    @Test
    public void onlyAnOpenableBoxTellsTheListenerAndOpensTheLottery() {
        // The HTML in top_desc shows as plain text; button_status 1 is locked and 2 can be opened.
        List<LottieEntry.DataBean.LuckyListBean> boxes = entity("[{\"top_desc\":\"<b>青铜宝箱</b>\",\"bottom_desc\":\"第5关可开\","
                + "\"button_desc\":\"未达成\",\"button_status\":1,\"box_icon\":\"\"},{\"top_desc\":\"白银宝箱\","
                + "\"bottom_desc\":\"可开启\",\"button_desc\":\"开启\",\"button_status\":2,\"box_icon\":\"\"}]",
                new TypeToken<List<LottieEntry.DataBean.LuckyListBean>>() { }.getType());
        BoxRewardItemAdapter adapter = new BoxRewardItemAdapter(activity, boxes);
        List<Boolean> told = new ArrayList<>();
        adapter.setListener(told::add);
        RecyclerView list = show(adapter, new LinearLayoutManager(activity));

        assertEquals("青铜宝箱", text(list, 0, R.id.tv_title));
        assertEquals("第5关可开", text(list, 0, R.id.tv_desc));
        assertEquals("未达成", text(list, 0, R.id.tv_btn));
        assertBackground(R.drawable.box_status_gray, row(list, 0).findViewById(R.id.tv_btn));
        assertBackground(R.drawable.box_status_red, row(list, 1).findViewById(R.id.tv_btn));

        row(list, 0).findViewById(R.id.tv_btn).performClick();
        assertTrue(told.isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());

        row(list, 1).findViewById(R.id.tv_btn).performClick();
        // Only the openable box tells the listener, with true, and starts the lottery.
        assertEquals(Collections.singletonList(true), told);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DailyLottieActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void passTaskRowsShowProgressAndMarkTheNextLevel() {
        List<TaskEntity.CgTaskListBean> tasks = entity("[{\"title\":\"通过2关\",\"level\":2,\"current_level\":1,"
                + "\"reward\":\"0.3\",\"status\":0,\"btn_desc\":\"去完成\"},{\"title\":\"通过5关\",\"level\":5,"
                + "\"current_level\":1,\"reward\":\"1\",\"status\":0,\"btn_desc\":\"去完成\"}]",
                new TypeToken<List<TaskEntity.CgTaskListBean>>() { }.getType());
        PassTaskAdapter adapter = new PassTaskAdapter(activity, tasks);
        // The first task's level is 2, so it is marked as the next level.
        adapter.setNextLevel("2");
        RecyclerView list = show(adapter, new LinearLayoutManager(activity));

        assertEquals("通过2关", text(list, 0, R.id.tv_task_title));
        assertEquals("+0.3元", text(list, 0, R.id.tv_task_reward));
        // Progress reads current_level over level, and the bar uses the same two numbers.
        assertEquals("1/2", text(list, 0, R.id.tv_task_progress));
        ProgressBar bar = row(list, 0).findViewById(R.id.pb_task);
        assertEquals(2, bar.getMax());
        assertEquals(1, bar.getProgress());
        assertBackground(R.drawable.pass_task_item_current, row(list, 0));
        assertBackground(R.drawable.pass_task_item_bg, row(list, 1));
    }

    @Test
    public void scrollingToTheEndLoadsMoreOnceUntilTheLoadFinishes() {
        // Thirty rows of 50 px, 1500 px in all, overflow a list 400 px high.
        AutoLoadMoreAdapter adapter = new AutoLoadMoreAdapter(activity, new Rows(30));
        int[] loads = {0};
        adapter.setOnLoadMoreListener(new AutoLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
            }

            @Override
            public void onLoadMore() {
                loads[0]++;
            }
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        layout(list, 400);
        assertEquals(0, loads[0]);

        list.scrollBy(0, 10000);
        assertEquals(1, loads[0]);
        // While the load is running, reaching the end again loads nothing.
        list.scrollBy(0, -30);
        list.scrollBy(0, 30);
        assertEquals(1, loads[0]);

        // Finishing lets the next reach of the end load again.
        adapter.finishLoading();
        list.scrollBy(0, -30);
        list.scrollBy(0, 30);
        assertEquals(2, loads[0]);
    }

    @Test
    public void aLoadFinishedWithinOnLoadMoreLetsTheNextOneStart() {
        AutoLoadMoreAdapter adapter = new AutoLoadMoreAdapter(activity, new Rows(30));
        List<String> heard = new ArrayList<>();
        // The listener set below takes the place of the recording one.
        RecyclerView list = loadMoreList(adapter, heard);
        adapter.setOnLoadMoreListener(new AutoLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
            }

            @Override
            public void onLoadMore() {
                heard.add("load");
                adapter.finishLoading();
            }
        });
        list.scrollBy(0, 10000);
        // A load finished inside onLoadMore lets even a scroll that keeps the footer in view start
        // the next one.
        list.scrollBy(0, -30);
        assertEquals(Arrays.asList("load", "load"), heard);
    }

    @Test
    public void aHintRowReboundOrStoppedKeepsNoPulseRunning() {
        List<QuestionEntity.AnswerListBean> answers = entity("[{\"answer_name\":\"春\",\"is_right\":1}]",
                new TypeToken<List<QuestionEntity.AnswerListBean>>() { }.getType());
        AnswerListAdapter adapter = new AnswerListAdapter(activity, answers);
        RecyclerView list = show(adapter, new LinearLayoutManager(activity));
        adapter.setMode("1");
        layout(list);
        View guide = row(list, 0).findViewById(R.id.img_guide_item);
        // Setting the same mode again reuses the hint view instead of replacing it.
        adapter.setMode("1");
        layout(list);
        assertSame(guide, row(list, 0).findViewById(R.id.img_guide_item));
        assertEquals(View.VISIBLE, guide.getVisibility());

        adapter.setMode("0");
        layout(list);
        // In mode 0 the scale stays the same across 100 ms, so no pulse is left running.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        float scale = guide.getScaleX();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(scale, guide.getScaleX(), 0f);
    }

    @Test
    public void loadingFooterFollowsTheListAndSpansAGridRow() {
        AutoLoadMoreAdapter adapter = new AutoLoadMoreAdapter(activity, new Rows(4));
        GridLayoutManager grid = new GridLayoutManager(activity, 3);
        RecyclerView list = show(adapter, grid);

        // Four rows plus the footer.
        assertEquals(5, adapter.getItemCount());
        assertEquals(Rows.TYPE, adapter.getItemViewType(3));
        assertEquals(FOOTER, adapter.getItemViewType(4));
        // The footer spans all three columns; the rows take one each.
        assertEquals(3, grid.getSpanSizeLookup().getSpanSize(4));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(3));
        View footer = row(list, 4);
        assertTrue(((ViewGroup) footer).getChildAt(0) instanceof ProgressBar);
        assertEquals(View.VISIBLE, footer.getVisibility());

        // With nothing loaded yet the footer is the only row and its spinner stays hidden.
        AutoLoadMoreAdapter empty = new AutoLoadMoreAdapter(activity, new Rows(0));
        RecyclerView emptyList = show(empty, new LinearLayoutManager(activity));
        assertEquals(1, empty.getItemCount());
        assertEquals(FOOTER, empty.getItemViewType(0));
        assertEquals(View.GONE, row(emptyList, 0).getVisibility());
    }

    @Test
    public void afterNoMoreTheFooterSaysSoAndScrollingToTheEndLoadsNothing() {
        AutoLoadMoreAdapter adapter = new AutoLoadMoreAdapter(activity, new Rows(30));
        List<String> heard = new ArrayList<>();
        RecyclerView list = loadMoreList(adapter, heard);

        // No more is set before the end is reached, so reaching it calls nothing.
        adapter.showNoMore();
        list.scrollBy(0, 10000);
        assertEquals("没有更多了", footerText(list, 30));
        list.scrollBy(0, -30);
        list.scrollBy(0, 30);
        assertTrue(heard.isEmpty());
    }

    @Test
    public void afterAFailedLoadTheRetryFooterRetriesAndLoadingResumes() {
        AutoLoadMoreAdapter adapter = new AutoLoadMoreAdapter(activity, new Rows(30));
        List<String> heard = new ArrayList<>();
        RecyclerView list = loadMoreList(adapter, heard);
        list.scrollBy(0, 10000);

        adapter.showLoadFailed();
        // Laying out again rebinds the footer to the failed state.
        layout(list, 400);
        assertEquals("加载失败，点击重试", footerText(list, 30));
        list.scrollBy(0, -30);
        list.scrollBy(0, 30);
        // Tapping the failed footer calls onRetry, not onLoadMore.
        row(list, 30).performClick();
        assertEquals(Arrays.asList("load", "retry"), heard);

        layout(list, 400);
        // After a retry the footer shows its spinner again.
        assertTrue(((ViewGroup) row(list, 30)).getChildAt(0) instanceof ProgressBar);
        adapter.finishLoading();
        list.scrollBy(0, -30);
        list.scrollBy(0, 30);
        assertEquals(Arrays.asList("load", "retry", "load"), heard);
    }

    /** The adapter in a list 400 px high; its load-more listener's calls go to heard. */
    private RecyclerView loadMoreList(AutoLoadMoreAdapter adapter, List<String> heard) {
        adapter.setOnLoadMoreListener(new AutoLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onRetry() {
                heard.add("retry");
            }

            @Override
            public void onLoadMore() {
                heard.add("load");
            }
        });
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // Off screen a change animation never ends, and the footer view it keeps is shared.
        list.setItemAnimator(null);
        layout(list, 400);
        return list;
    }

    private static String footerText(RecyclerView list, int position) {
        return ((TextView) ((ViewGroup) row(list, position)).getChildAt(0)).getText().toString();
    }

    /** The texts of a card's option buttons or boxes, in order. */
    private static String options(ViewGroup group) {
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.append(i > 0 ? " " : "").append(((TextView) group.getChildAt(i)).getText());
        }
        return texts.toString();
    }

    /** A plain wrapped list: n rows of text, 50 px high. */
    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Any type other than FOOTER would do.
         */
        static final int TYPE = 7;
        private final int count;

        Rows(int count) {
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // A fixed height of 50 px makes the scroll distances in the tests predictable.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("row " + position);
        }

        @Override
        public int getItemViewType(int position) {
            return TYPE;
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }

    private RecyclerView show(RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager manager) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(manager);
        list.setAdapter(adapter);
        layout(list);
        return list;
    }

    private static void layout(RecyclerView list) {
        // 3000 px is tall enough for the short lists to bind every row at once.
        layout(list, 3000);
    }

    private static void layout(RecyclerView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
    }

    private static View row(RecyclerView list, int position) {
        // Gives null for positions that are not laid out.
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static TextView textView(RecyclerView list, int row, int id) {
        return row(list, row).findViewById(id);
    }

    private static String text(RecyclerView list, int row, int id) {
        return textView(list, row, id).getText().toString();
    }

    private void assertBackground(int drawable, RecyclerView list, int row) {
        // The idiom cells carry their background on tv_desc.
        assertBackground(drawable, row(list, row).findViewById(R.id.tv_desc));
    }

    /** The placeholders are one-colour shapes, so the fill colour tells which one a view shows. */
    private void assertBackground(int drawable, View view) {
        assertEquals(fill(activity.getDrawable(drawable)), fill(view.getBackground()));
    }

    private static int fill(Drawable drawable) {
        // Works only for GradientDrawable backgrounds; anything else fails the cast.
        return ((GradientDrawable) drawable).getColor().getDefaultColor();
    }

    private static QuestionEntity.IdiomDataEntry idiom(String json) {
        return entity(json, QuestionEntity.IdiomDataEntry.class);
    }

    private static <T> T entity(String json, Type type) {
        // Gson leaves fields missing from the JSON at their defaults, so an omitted number reads
        // as 0.
        return new Gson().fromJson(json, type);
    }
}
