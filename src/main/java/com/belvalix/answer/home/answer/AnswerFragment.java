/*
 * Runs a quiz screen. It fetches a question from the server, lists its answers, plays its music
 * and background audio, and submits the chosen answer. The outcome goes to result dialogs, which
 * report back through a weakly held callback that loads the next question. handleQuestion stores
 * the current question and its proxied media paths; playMedia, bindQuestion and the visibility and
 * lifecycle hooks all read them. Audio starts only while the fragment is visible and dialogShowing
 * is false, so the first-entry and lucky-box dialogs hold playback until they close. EventBus
 * events and account changes trigger reloads, barrage messages and reward popups, and the barrage
 * on/off choice is kept in shared preferences.
 */
package com.belvalix.answer.home.answer;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.appbox.retrofithttp.GsonUtils;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.appbox.retrofithttp.callback.SimpleCallBack;
import com.appbox.retrofithttp.exception.ApiException;
import com.google.gson.Gson;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.tracker.report.util.SharedPreferencesHelper;
import com.lannevel.box.BaseApplication;
import com.lannevel.box.R;
import com.lannevel.box.fragment.BaseFragment;
import com.lannevel.box.message.AnswerRefreshMessageEvent;
import com.lannevel.box.message.BarrageMessageEvent;
import com.lannevel.box.message.BoxGuideMessage;
import com.lannevel.box.message.PersonRefreshMessageEvent;
import com.lannevel.box.message.TaskRefreshMessageEvent;
import com.belvalix.answer.customview.BarrageView;
import com.belvalix.answer.customview.CustomLinearLayoutManager;
import com.belvalix.answer.customview.TitleView;
import com.belvalix.answer.home.answer.adapter.AnswerListAdapter;
import com.belvalix.answer.home.answer.entity.AnswerEntity;
import com.belvalix.answer.home.answer.entity.LottieEntry;
import com.belvalix.answer.home.answer.entity.LuckListEntry;
import com.belvalix.answer.home.answer.entity.QuestionEntity;
import com.belvalix.answer.home.me.PersonActivity;
import com.belvalix.answer.home.video.AnswerVideoPlayer;

import app.ads.AccountManager;
import app.ads.AppConfig;
import app.ads.AppContext;
import app.ads.AudioPlayer;
import app.ads.BaseCallBack;
import app.ads.ClickUtils;
import app.ads.DensityUtil;
import app.ads.EventReporter;
import app.ads.ExposureHelper;
import app.ads.Logger;
import app.ads.NavigationUtils;
import app.ads.NetworkUtils;
import app.ads.SpUtils;
import app.ads.SpanHelper;
import app.ads.StatsReporter;
import app.ads.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Receives account callbacks from AccountManager between onCreateView, which adds the listener,
 * and onDestroyView, which removes it.
 */
public class AnswerFragment extends BaseFragment implements View.OnClickListener, AccountManager.AccountListener {


    //答题
    private RecyclerView questionRecycler;
    private AnswerListAdapter answerAdapter;
    /**
     * Holds the rows of the current question. The adapter is built on this same list, and
     * showQuestion clears and refills it in place so the adapter sees the new rows.
     */
    private ArrayList<QuestionEntity.AnswerListBean> answers;
    public TextView musicLevel;
    public TextView totalMusic;
    public TextView progressText;
    public TextView progressAll;
    public TextView guessTips;
    public RelativeLayout progressLayout;
    private LinearLayout guideRedLayout;
    private RelativeLayout pairedView;
    public LinearLayout pairedNum;
    private ProgressBar progressBar;

    private ImageView redCgIcon;
    private LottieAnimationView redCgAnim;
    private View lotteryLayout;
    private TextView lotteryText;
    private ImageView lotteryIcon;
    private View guideItem;
    private LottieAnimationView lotteryAnim;
    private TextView questionTitle;

    private LinearLayout netEmptyLayout;
    private View contentLayout;
    private TextView endText;
    private View answerHead;

    private BarrageView barrageView;
    private ImageView checkboxIcon;

    /**
     * Runs on the main looper and drives the timed steps of the streak animation. onDestroyView
     * clears every pending message and runnable on it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Stays null until the first successful load. Submitting, playback, resume and the reward
     * callbacks all check it before reading fields.
     */
    private QuestionEntity question;
    private AudioPlayer musicPlayer;
    private AudioPlayer bgPlayer;
    /**
     * Reset each time a question arrives and passed to the result dialog after a submit.
     */
    private long startTime;//答题开始时间

    /**
     * Set just before the submit request and cleared in both of its callbacks, so a second tap
     * while a submit is in flight returns at once.
     */
    private AtomicBoolean submitting = new AtomicBoolean(false);

    private View rootView;

    private LottieAnimationView lottieCoin;
    private TextView cashText;
    private TitleView titleView;

    private Dialog noviceDialog;

    /**
     * Proxied address of the current question's music. It is only reassigned when the question has
     * a play URL, so otherwise it keeps the previous value.
     */
    private String playPath;
    private String bgPath;
    private View titleLeftNoGold;
    /**
     * The path playMedia last started. When it equals playPath, the visibility and resume hooks
     * resume the track from its position instead of restarting it.
     */
    private String lastPlayPath;
    private Dialog continuousDialog;
    /**
     * Dialogs get this callback rather than the fragment itself, so a dialog that outlives the
     * fragment does not keep it alive. onDestroyView sets the field to null, so later dialogs
     * receive null, and onCreateView sets it again for a new view.
     */
    private WeakFragmentCallback callback = new WeakFragmentCallback(this);
    /**
     * Set by a BoxGuideMessage with code 2 and consumed once in onResume, which clears it and
     * reloads.
     */
    private boolean needRefresh;
    /**
     * While true, playMedia returns without playing. The first-entry and lucky-box dialogs set it
     * and clear it when they close.
     */
    private boolean dialogShowing = false;

    private boolean isUpdateShareData = false;
    /**
     * The total game count for which the streak digits were last drawn. The value -1 forces the
     * next showPairedAnimation to redraw them, and accountStateChange resets it to that.
     */
    private int lastStreak = -1;
    /**
     * Indexed by a single decimal digit 0–9 to get the image drawn for that digit in showNumbers.
     */
    private int[] numArr = {R.drawable.szero, R.drawable.sone, R.drawable.stwo, R.drawable.sthree, R.drawable.sfour, R.drawable.sfive, R.drawable.ssix, R.drawable.sseven, R.drawable.seight, R.drawable.snine};
    /**
     * When true, the next tap on the barrage switch turns the barrage on whatever the saved state
     * is, and then clears this flag.
     */
    private boolean barrageToggled = false;

    /**
     * fragment选中时触发
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Copies the visibility into AnswerVideoPlayer.fragmentVisible before anything else, so
        // the video player sees the current tab state.
        super.setUserVisibleHint(isVisibleToUser);
        AnswerVideoPlayer.fragmentVisible = isVisibleToUser;
        // Exposure is tracked and the title refreshed only when the tab is selected and the page
        // is not hidden; pageHidden is kept by BaseFragment.
        if (isVisibleToUser && !pageHidden) {
            trackExposure();
            refreshTitle();
        }
        // Audio is touched only after initViews has created the players and a question has loaded.
        if (null != musicPlayer && question != null) {
            if (isVisibleToUser && !pageHidden) {
                // If the last started track is still the current one, it resumes from where it was
                // paused. Otherwise playMedia starts the current question's audio.
                if (Objects.equals(playPath, lastPlayPath)) {
                    resumePlayers();
                } else {
                    if (question == null) {
                        loadData("0", "0");
                    } else {
                        playMedia();
                    }
                }
            } else {
                // Deselecting the tab or hiding the page stops both players and halts the shared
                // player.
                stopPlayers();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.d("AnswerFragment", "onStart isVisible() " + isVisible() + " getUserVisibleHint " + getUserVisibleHint());
    }

    /**
     * Swaps the content for the no-network state. The content is set INVISIBLE rather than GONE,
     * so it keeps its place in the layout.
     */
    private void showNetEmpty(boolean show) {
        if (show) {
            contentLayout.setVisibility(View.INVISIBLE);
            netEmptyLayout.setVisibility(View.VISIBLE);
            netEmptyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the empty state retries with empty relive and question-id
                    // parameters.
                    loadData("", "");
                }
            });
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            netEmptyLayout.setVisibility(View.GONE);
        }
    }

    private void refreshTitle() {
        if (titleView != null) {
            titleView.refreshInfo();
        }
    }

    private void playMedia() {
        // Playback needs the tab to be visible and no blocking dialog open. Either check alone
        // returns without playing, and lastPlayPath stays unchanged.
        if (!getUserVisibleHint()) return;
        if (dialogShowing) return;
        // Music starts only when the question has a non-empty play URL. The proxied playPath is
        // played, and it is recorded in lastPlayPath so later visibility changes can resume it
        // instead of restarting it.
        if (musicPlayer != null && question != null && !TextUtils.isEmpty(question.getGame_data().getPlay_url())) {
            musicPlayer.play(playPath);
            lastPlayPath = playPath;
        }
        // Background audio is started on its own check, so a question can have music without
        // background sound, or the other way round.
        if (bgPlayer != null && question != null && !TextUtils.isEmpty(question.getGame_data().getBg_url())) {
            bgPlayer.play(bgPath);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_answer, container, false);
        // A new weak callback is made for each view, because onDestroyView nulls this field.
        callback = new WeakFragmentCallback(this);
        // initViews must come before loadData. loadData calls showNetEmpty synchronously when
        // offline, and that needs the views already looked up.
        initViews();
        // The first load sends is_relive "0" and an empty question id.
        loadData("0", "");
        AccountManager.getInstance().addListener(this);
        // The first-entry dialog sets dialogShowing, which keeps the first question's audio silent
        // until the dialog is dismissed.
        showFirstEnterDialog();
        Logger.d("setUserVisibleHint", ">>onCreateView ");
        loadLuckyBox();
        // Registered here and unregistered in onDestroy rather than onDestroyView. Events can
        // therefore arrive after the view is torn down, and a view made again keeps the one
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    private void loadLuckyBox() {
        // The lucky box is only requested when the remote config flag equals 1.
        if (AppConfig.luckyBoxEnabled == 1) {
            RetrofitHttpManager.post("https://api.answer.example/reward/lucky_box_info")
                    .execute(new SimpleCallBack() {
                        @Override
                        public void onSuccess(Object response) {
                            handleLuckyBox((String) response);
                        }

                        public void handleLuckyBox(String data) {
                            try {
                                LottieEntry entry = new Gson().fromJson(data, LottieEntry.class);
                                if (entry != null && entry.getCode() == 1) {
                                    // The dialog is needed if at least one lucky item has button
                                    // status 1 or 2. Other statuses, or a null list, leave it
                                    // closed.
                                    boolean isNeed = false;
                                    if (entry.getData().getLucky_list() != null) {
                                        for (int i = 0; i < entry.getData().getLucky_list().size(); i++) {
                                            if (entry.getData().getLucky_list().get(i).getButton_status() == 1 || entry.getData().getLucky_list().get(i).getButton_status() == 2) {
                                                isNeed = true;
                                            }
                                        }
                                    }
                                    if (isNeed) {
                                        // Audio is blocked while the box is open. When it closes,
                                        // the flag is cleared, and playback restarts only if the
                                        // dialog reports that a refresh is needed.
                                        dialogShowing = true;
                                        NavigationUtils.showLuckyBox(getActivity(), entry.getData(), new NavigationUtils.BoxDialogListener() {
                                            @Override
                                            public void onResult(boolean needRefresh) {
                                                EventReporter.report("u_click_box_dialog", null);
                                                dialogShowing = false;
                                                if (needRefresh) {
                                                    playMedia();
                                                }
                                            }
                                        });

                                    }
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onError(ApiException e) {
                        }
                    });
        }
    }


    private void showFirstEnterDialog() {
        // The preference defaults to true. It is written false before the dialog opens, so the
        // dialog shows once for the saved user data, and never in novice mode 1.
        boolean isFirstEnter = SpUtils.getBoolean("file_user_data", "is_first_enter_home", true);
        if (isFirstEnter && 1 != AppConfig.noviceMode) {
            dialogShowing = true;
            SpUtils.putBoolean("file_user_data", "is_first_enter_home", false);
            NavigationUtils.showNoviceDialog(getActivity(), new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dialogShowing = false;
                    playMedia();
                }
            });
        }
    }

    private void initViews() {
        lottieCoin = rootView.findViewById(R.id.lottie_coin);
        // When the coin animation ends, the coin is hidden, the cash text and the title icon pulse
        // with scale_coin, and the title is refreshed to show the new balance.
        lottieCoin.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                lottieCoin.setVisibility(View.GONE);
                Animation coinAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_coin);
                cashText.startAnimation(coinAnim);
                titleLeftNoGold.startAnimation(coinAnim);
                refreshTitle();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        answerHead = rootView.findViewById(R.id.layout_answer_head);

        netEmptyLayout = rootView.findViewById(R.id.layout_net_empty);
        contentLayout = rootView.findViewById(R.id.layout_content);
        endText = rootView.findViewById(R.id.tv_end_text);
        questionRecycler = rootView.findViewById(R.id.recycler_question);

        // Both players are created for each view and released in onDestroyView. playMedia and the
        // pause, stop and resume helpers all check them for null.
        musicPlayer = AudioPlayer.createMusic();
        bgPlayer = AudioPlayer.createBackground();

        cashText = rootView.findViewById(R.id.cash_tv);
        titleLeftNoGold = rootView.findViewById(R.id.title_left_no_gold);
        titleView = rootView.findViewById(R.id.title_view);
        answers = new ArrayList<>();
        // The adapter gets the same list object that showQuestion refills later.
        answerAdapter = new AnswerListAdapter(getActivity(), answers);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        questionRecycler.setLayoutManager(layoutManager);
        questionRecycler.setAdapter(answerAdapter);


        questionTitle = rootView.findViewById(R.id.tv_question_title);
        musicLevel = rootView.findViewById(R.id.tv_music_level);
        totalMusic = rootView.findViewById(R.id.tv_total_music);
        progressLayout = rootView.findViewById(R.id.layout_progress_answer);

        guessTips = rootView.findViewById(R.id.tv_guess_tips);
        progressBar = rootView.findViewById(R.id.progress_bar_cg);
        guideRedLayout = rootView.findViewById(R.id.layout_guide_red);
        progressText = rootView.findViewById(R.id.tv_progress);
        progressAll = rootView.findViewById(R.id.tv_progress_all);
        redCgIcon = rootView.findViewById(R.id.red_cg_icon);
        pairedView = rootView.findViewById(R.id.paird_view);
        pairedNum = rootView.findViewById(R.id.paird_num);
        redCgAnim = rootView.findViewById(R.id.red_cg_anim);

        //弹幕
        barrageView = rootView.findViewById(R.id.barrage_view);
        checkboxIcon = rootView.findViewById(R.id.checkbox_icon);
        // The switch icon starts from the saved barrage state, which defaults to on.
        boolean barrageEnabled = SpUtils.getBoolean("file_user_data", "key_barrage_status", true);
        if (barrageEnabled) {
            checkboxIcon.setImageResource(R.drawable.open_persion_barrage);
        } else {
            checkboxIcon.setImageResource(R.drawable.close_persion_barrage);
        }
        checkboxIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast taps are dropped. Otherwise the tap flips the saved state: on becomes off
                // (hide and stop, report a close event), off becomes on (show and start, report an
                // open event). The new state is then saved.
                if (ClickUtils.isFastClick()) return;
                boolean enabled = SpUtils.getBoolean("file_user_data", "key_barrage_status", true);
                if (barrageToggled) {
                    barrageToggled = false;
                    barrageView.setVisibility(View.VISIBLE);
                    barrageView.start();
                    checkboxIcon.setImageResource(R.drawable.open_persion_barrage);
                    SpUtils.putBoolean("file_user_data", "key_barrage_status", true);
                } else {
                    if (enabled) {
                        EventReporter.report("b_click_barrage_close", null);
                        barrageView.setVisibility(View.GONE);
                        barrageView.stop();
                        checkboxIcon.setImageResource(R.drawable.close_persion_barrage);
                        SpUtils.putBoolean("file_user_data", "key_barrage_status", false);
                    } else {
                        EventReporter.report("b_click_barrage_open", null);
                        barrageView.setVisibility(View.VISIBLE);
                        barrageView.start();
                        checkboxIcon.setImageResource(R.drawable.open_persion_barrage);
                        SpUtils.putBoolean("file_user_data", "key_barrage_status", true);
                    }
                }
            }
        });
        lotteryLayout = rootView.findViewById(R.id.lay_lottery2);
        lotteryText = rootView.findViewById(R.id.tv_lottery);
        lotteryAnim = rootView.findViewById(R.id.img_lottery3);
        lotteryIcon = rootView.findViewById(R.id.img_lottery4);
        guideItem = rootView.findViewById(R.id.img_guide_item);
        lotteryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast taps on this view's id are ignored, and a user who is not logged in gets
                // the login dialog instead.
                if (ClickUtils.isFastClick(v.getId())) return;
                if (!AccountManager.getInstance().isLoggedIn()) {
                    NavigationUtils.showLoginDialog(getContext());
                    return;
                }
                // Posts refresh code 3, which this fragment also receives and uses to hide the
                // guide pulse before the daily reward info loads.
                EventBus.getDefault().post(new AnswerRefreshMessageEvent(3));
                EventReporter.report("u_click_reward_icon", null);
                loadLuckDayInfo();
            }
        });
        // Syncs the barrage visibility with the saved state, and hides the progress block in
        // novice mode, before any question has arrived.
        updateBarrageVisibility();
        hideProgressForNovice();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaskRefreshMessageEvent taskRefreshMessageEvent) {
        if (titleView != null) {
            titleView.getTaskData();
        }
    }

    /**
     * Sets visibility from the saved preference only. Starting or stopping the barrage is left to
     * resumeBarrage, pauseBarrage and setScrollMessages.
     */
    private void updateBarrageVisibility() {
        boolean enabled = SpUtils.getBoolean("file_user_data", "key_barrage_status", true);
        checkboxIcon.setVisibility(View.VISIBLE);
        if (enabled) {
            barrageView.setVisibility(View.VISIBLE);
        } else {
            barrageView.setVisibility(View.GONE);
        }
    }

    //列表item从右进入动画
    private void animateList(RecyclerView recyclerView) {
        // The layout animation is set before the data-change notice and then scheduled, so every
        // row of the new question slides in from the right on the next layout pass.
        recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(recyclerView.getContext(), R.anim.layout_animation_from_right));
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.scheduleLayoutAnimation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AnswerRefreshMessageEvent answerRefreshMessageEvent) {
        if (answerRefreshMessageEvent.code == 1) {
            loadData("0", "0");
        } else if (answerRefreshMessageEvent.code == 2) {
            if (lotteryLayout != null && lotteryLayout.getVisibility() == View.VISIBLE) {
                lotteryAnim.setVisibility(View.INVISIBLE);
                lotteryIcon.setVisibility(View.VISIBLE);
                guideItem.setVisibility(View.GONE);
            }
        } else if (answerRefreshMessageEvent.code == 3) {
            if (guideItem != null && guideItem.getVisibility() == View.VISIBLE) {
                guideItem.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BarrageMessageEvent messageEvent) {
        if (messageEvent.code == 1) {
            if (barrageView != null) {
                barrageView.addMessage(messageEvent);
            }
        }
    }

    /**
     * isRelive and question_id are sent as is. Callers pass "0"/"0" for a fresh question, "1" with
     * the current id after an ad is watched, the current id for person refresh code 7, and empty
     * strings for retries and box guides.
     */
    private void loadData(String isRelive, String question_id) {
        Logger.d("setUserVisibleHint", ">>loadData ");
        // With no connection, the empty state is shown and the method returns before pausing audio
        // or sending anything.
        if (!NetworkUtils.isConnected(getActivity())) {
            showNetEmpty(true);
            return;
        }

        // Pauses rather than stops, so the tracks keep their position if the same question comes
        // back.
        pausePlayers();

        RetrofitHttpManager.post("https://api.answer.example/game/get_question")
                .params("is_relive", isRelive)
                .params("question_id", question_id)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        handleQuestion((String) response);
                    }

                    @Override
                    public void onError(ApiException e) {
                        Logger.exception(e);
                        Logger.d("AnswerFragment", "onError question=e " + e);
                        showNetEmpty(true);

                    }

                    public void handleQuestion(String data) {
                        Logger.d("AnswerFragment", "question=" + data);
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // Code 1 replaces the current question. It updates account data from
                            // it, reports the show events, and restarts the answer timer before
                            // the audio paths are worked out.
                            if (jsonObject.optInt("code") == 1) {
                                showNetEmpty(false);
                                question = GsonUtils.getGson().fromJson(jsonObject.optString("data"), QuestionEntity.class);
                                AccountManager.getInstance().updateFromQuestion(question);
                                HashMap<String, String> map = new HashMap<>();
                                map.put("musicId", question.getMusic_id());
                                EventReporter.report("b_answer_show", map);
                                StatsReporter.report(question.getTotal_game_count(), question.getQuestion_id(), question.getMusic_id());
                                startTime = System.currentTimeMillis();
                                // The evaluation guide appears the first time a question with
                                // evaluation rule 1 arrives. The preference is cleared before
                                // showing it, so it never repeats.
                                if (question.getEvaluation_rule() == 1 && SpUtils.getBoolean("file_user_data", "evaluation_guide_first", true)) {
                                    SpUtils.putBoolean("file_user_data", "evaluation_guide_first", false);
                                    NavigationUtils.showEvaluationGuide(getContext());
                                }
                                if (!TextUtils.isEmpty(question.getGame_data().getPlay_url())) {
                                    // Media URLs go through the application's caching proxy, and
                                    // the players receive the proxied address.
                                    playPath = BaseApplication.getProxy().getProxyUrl(question.getGame_data().getPlay_url());
                                }
                                if (!TextUtils.isEmpty(question.getGame_data().getBg_url())) {
                                    bgPath = BaseApplication.getProxy().getProxyUrl(question.getGame_data().getBg_url());
                                }

                                // The question is drawn first. The novice withdrawal dialog and
                                // the novice progress hiding then act on the freshly bound views.
                                showQuestion();
                                showNoviceExtract();
                                hideProgressForNovice();
                            } else if (jsonObject.optInt("code") == -404) {
                                // Code -404 reloads the behaviour config instead of drawing a
                                // question. That config can supply an end text that replaces the
                                // question list.
                                loadBehaviorConfig();//刷新配置
                            } else {
                                // Any other code shows the server message as a toast, or a fixed
                                // retry message when the message is empty.
                                ToastUtils.show(BaseApplication.getContext(), TextUtils.isEmpty(jsonObject.optString("message")) ? "请重试" : jsonObject.optString("message"), Toast.LENGTH_SHORT);
                            }

                        } catch (Exception ex) {
                            Logger.error("AnswerFragment", ex);
                            // A malformed body or a missing field throws here and is shown as the
                            // no-network state.
                            showNetEmpty(true);
                        }
                    }
                });
    }

    /**
     * Fetches the behaviour config after a -404 question response. On code 1 it stores end_text in
     * AppConfig and redraws, so showQuestion shows the end text when it is non-empty. A missing
     * data object throws into the catch, which shows the empty state.
     */
    private void loadBehaviorConfig() {
        RetrofitHttpManager.post("https://api.answer.example/behaviors/config")
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        handleBehaviors((String) response);
                    }

                    public void handleBehaviors(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            int code = jsonObject.optInt("code");
                            JSONObject dataObj = jsonObject.optJSONObject("data");
                            if (code == 1) {
                                AppConfig.endText = dataObj.optString("end_text");
                                showQuestion();
                            }
                        } catch (Exception ex) {
                            showNetEmpty(true);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        showNetEmpty(true);
                    }
                });
    }

    /**
     * 新人提现弹框
     */
    private void showNoviceExtract() {
        // Shown only while the tab is visible and the question's flag is 1. noviceDialog is never
        // reset, so this fragment instance shows the dialog at most once.
        if (!getUserVisibleHint()) return;
        if (null != question
                && question.getShow_novice_extract() == 1
                && null == noviceDialog) {
            noviceDialog = NavigationUtils.showNoviceExtract(getActivity());
            TextView content = noviceDialog.findViewById(R.id.content);
            // The current balance from AccountManager is put into an HTML string and shown in a
            // highlight colour.
            content.setText(Html.fromHtml("当前账户余额：<font color = '#F47961'>" + AccountManager.getInstance().getBalance() + "</font> 元"));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops rather than pauses, and also halts the shared player, so nothing plays while the
        // fragment is in the background.
        stopPlayers();
        pauseBarrage();//暂停ui动画
    }

    public void resumeBarrage() {
        // Restarts the barrage only when it exists and the saved switch is on. pauseBarrage stops
        // it whatever the setting.
        boolean enabled = SpUtils.getBoolean("file_user_data", "key_barrage_status", true);
        if (barrageView != null && enabled) {
            barrageView.start();
        }
    }

    public void pauseBarrage() {
        if (barrageView != null) {
            barrageView.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d("AnswerFragment", "onDestroy ");
        // EventBus was registered once in onCreateView, and it is removed only here, not when the
        // view goes away.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BoxGuideMessage guideMessage) {
        // Code 1 reloads at once. Code 2 defers the reload to the next onResume through
        // needRefresh.
        switch (guideMessage.code) {
            case 1:
                loadData("", "");
                break;
            case 2:
                needRefresh = true;
                break;
            default:
                break;
        }
    }

    /**
     * Pausing keeps each track's position for resumePlayers. stopPlayers also halts the shared
     * AudioPlayer instance, which this method leaves alone.
     */
    private void pausePlayers() {
        if (null != musicPlayer) musicPlayer.pause();
        if (null != bgPlayer) bgPlayer.pause();
    }

    private void stopPlayers() {
        if (null != musicPlayer) musicPlayer.stop();
        if (null != bgPlayer) bgPlayer.stop();
        AudioPlayer.getShared().halt();
    }

    private void resumePlayers() {
        // Resuming is skipped while the tab is not visible. This covers calls from onResume on a
        // fragment that is not the selected page.
        if (!getUserVisibleHint()) return;
        if (null != musicPlayer) musicPlayer.resume();
        if (null != bgPlayer) bgPlayer.resume();
        AudioPlayer.getShared().resume();
    }

    private void showQuestion() {
        // A non-empty end text takes priority over any question. The text is shown, the list and
        // title are hidden, and nothing else is bound or played.
        if (!TextUtils.isEmpty(AppConfig.endText)) {
            endText.setVisibility(View.VISIBLE);
            endText.setText(Html.fromHtml(AppConfig.endText));
            questionRecycler.setVisibility(View.GONE);
            questionTitle.setVisibility(View.GONE);
            return;
        }
        // With no question or no game data, the method returns after the end-text check and leaves
        // the previous list on screen.
        if (question == null || question.getGame_data() == null) return;
        questionRecycler.setVisibility(View.VISIBLE);
        answers.clear();
        questionTitle.setText(question.getGame_data().getSubject_name());
        answers.addAll(question.getGame_data().getAnswer_list());
        // The market guide is shown every time a question arrives with this flag set to 1.
        if (question.getShow_market_guide() == 1) {
            NavigationUtils.showEvaluationGuide(getActivity());
        }
        animateList(questionRecycler);
        refreshAnswerList();
        // The click listener is set again for every question. An answer tap needs a login;
        // otherwise it submits the tapped row's position.
        answerAdapter.setOnAnswerClickListener(new AnswerListAdapter.OnAnswerClickListener() {
            @Override
            public void onAnswerClick(int position) {
                if (!AccountManager.getInstance().isLoggedIn()) {
                    NavigationUtils.showLoginDialog(getActivity());
                    return;
                }
                submitAnswer(position);
            }
        });
        answerHead.setVisibility(View.VISIBLE);
        // Audio starts 500 ms after the header is made visible. playMedia applies its own
        // visibility and dialog checks at that moment.
        answerHead.postDelayed(new Runnable() {
            @Override
            public void run() {
                playMedia();
            }
        }, 500);

        bindQuestion(getContext(), question);
    }

    public void bindQuestion(final Context context, final QuestionEntity question) {

        // The level label shows total_game_count and the total label shows game_level, each
        // converted to text by string concatenation.
        musicLevel.setText("" + question.getTotal_game_count());
        totalMusic.setText("" + question.getGame_level());

        String tipsFormat = "答对 %1s 道题，可以%2s哦";
        // When a draw is available, the animated icon replaces the static one. The progress shows
        // can_luck_level out of next_luck_level; for example 3 and 10 give "3", "/10" and a bar at
        // 3 of 10.
        if (question.getCan_luck() == 1) {
            redCgAnim.setVisibility(View.VISIBLE);
            redCgAnim.playAnimation();
            redCgIcon.setVisibility(View.GONE);

            redCgAnim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventReporter.report("u_click_home_chou_jiang", null);
                    PersonActivity.startPersonActivity(context);
                }
            });
            redCgIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventReporter.report("u_click_home_chou_jiang", null);
                    PersonActivity.startPersonActivity(context);
                }
            });
            progressAll.setText("/" + question.getNext_luck_level());
            progressText.setText("" + question.getCan_luck_level());
            guessTips.setText("恭喜获得抽奖机会，快去抽取吧");
            // A can_luck_level of 5 or less replaces the draw tip with the withdrawal tip just set
            // above.
            if (question.getCan_luck_level() <= 5) {
                guessTips.setText("恭喜获得提现机会，快去提现吧");
            }
            progressBar.setMax(question.getNext_luck_level());
            progressBar.setProgress(question.getCan_luck_level());
            // An empty listener replaces any progress-bar action that the other branch set for an
            // earlier question.
            progressBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {

            redCgAnim.setVisibility(View.GONE);
            redCgAnim.cancelAnimation();
            redCgIcon.setVisibility(View.VISIBLE);
            redCgIcon.clearAnimation();
            redCgIcon.setBackgroundResource(R.drawable.cg_red_bg);

            redCgIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // can_luck is read again at tap time. The levels left are next_luck_level
                    // minus can_luck_level when a draw is available, and minus game_level
                    // otherwise; for example 10 and 4 give 6 in the centred toast.
                    int levelNum = 0;
                    if (question.getCan_luck() == 1) {
                        levelNum = question.getCan_luck_level();
                    } else {
                        levelNum = question.getGame_level();
                    }
                    int left = question.getNext_luck_level() - levelNum;
                    String levelWith = String.format(context.getResources().getString(R.string.withdraw_toast), "" + left);
                    ToastUtils.showCenter(AppContext.get(), levelWith, Toast.LENGTH_LONG);
                }
            });

            // The tip is built from the next_extract count and a fixed label. Both pieces are then
            // styled at 16 dp in the highlight colour. If styling throws, the plain formatted text
            // is used instead.
            String tipsText = String.format(tipsFormat, "" + question.getNext_extract(), "抽奖提现");
            try {
                ArrayList<SpanHelper.SpanItem> spanItems = new ArrayList<>();
                SpanHelper.SpanItem extractCountItem = new SpanHelper.SpanItem("" + question.getNext_extract(), DensityUtil.dip2px(context, 16), Color.parseColor("#F47961"), true);
                SpanHelper.SpanItem extractLabelItem = new SpanHelper.SpanItem("抽奖提现", DensityUtil.dip2px(context, 16), Color.parseColor("#F47961"), true);
                spanItems.add(extractCountItem);
                spanItems.add(extractLabelItem);
                CharSequence tips = SpanHelper.build(context, tipsText, spanItems);

                guessTips.setText(tips);
                progressAll.setText("/" + question.getNext_luck_level());
                progressText.setText("" + question.getGame_level());
                progressBar.setMax(question.getNext_luck_level());
                progressBar.setProgress(question.getGame_level());

                progressBar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The extraction guide opens only when no draw is available and the
                        // withdrawal mode is 2.
                        if (question.getCan_luck() != 1) {
                            if (AppConfig.withdrawMode == 2) {
                                NavigationUtils.showExtractGuide(context, question);
                            }
                        }
                    }
                });


            } catch (Exception e) {
                guessTips.setText(tipsText);
            }
        }
        guessTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In withdrawal mode 2, tapping the tip opens the same extraction guide, whichever
                // branch ran above.
                if (AppConfig.withdrawMode == 2) {
                    NavigationUtils.showExtractGuide(context, question);
                }
            }
        });
        if (question.getDay_icon() != null) {
            lotteryText.setText(question.getDay_icon().getBottom_desc());
            // Icon status 0 shows the static daily reward icon and cancels its animation. Any
            // other status plays the looping Lottie animation from its asset folder.
            if (question.getDay_icon().getIcon_status() == 0) {
                lotteryAnim.setVisibility(View.INVISIBLE);
                lotteryAnim.cancelAnimation();
                lotteryIcon.setVisibility(View.VISIBLE);
            } else {
                // The guide pulse scales between 1.0 and 1.15 and back over 500 ms, repeating
                // without end. Its preference is cleared right away, so the pulse appears for at
                // most one bind.
                boolean isShowLottieGuide = SpUtils.getBoolean("file_answer_data", "key_show_lottie_guide", true);
                if (isShowLottieGuide) {
                    guideItem.setVisibility(View.VISIBLE);
                    AnimatorSet animatorSet = new AnimatorSet();
                    ObjectAnimator animatorX = ObjectAnimator.ofFloat(guideItem, "scaleX", 1.0f, 1.15f, 1.0f);
                    ObjectAnimator animatorY = ObjectAnimator.ofFloat(guideItem, "scaleY", 1.0f, 1.15f, 1.0f);
                    animatorX.setRepeatCount(ValueAnimator.INFINITE);
                    animatorY.setRepeatCount(ValueAnimator.INFINITE);
                    animatorSet.setDuration(500);
                    animatorSet.setInterpolator(new DecelerateInterpolator());
                    animatorSet.play(animatorX).with(animatorY);
                    animatorSet.start();
                    SpUtils.putBoolean("file_answer_data", "key_show_lottie_guide", false);
                }
                lotteryAnim.setVisibility(View.VISIBLE);
                lotteryIcon.setVisibility(View.GONE);
                lotteryAnim.setImageAssetsFolder("images_day_reward");
                lotteryAnim.setAnimation("data_day_reward.json");
                lotteryAnim.setRepeatCount(LottieDrawable.INFINITE);
                lotteryAnim.playAnimation();
            }
        }
        // Barrage messages and the streak banner are bound only in novice mode 0. For the "game"
        // subject type the barrage is hidden even after setScrollMessages has shown it.
        if (AppConfig.noviceMode == 0) {
            setScrollMessages(question.getScroll_msg_list());
            if (Objects.equals(question.getSubject_type(), "game")) {
                //真玩游戏模式下隐藏
                barrageView.setVisibility(View.GONE);
            }
            showPairedAnimation(question);
        }
    }

    public void showPairedAnimation(final QuestionEntity question) {
        // Returns at once in novice mode 1, leaving the banner and the digits untouched.
        if (AppConfig.noviceMode == 1) {
            return;
        }
        pairedView.setVisibility(View.VISIBLE);
        // Any running slide is cancelled first, so a quick reload restarts the banner from
        // off-screen.
        if (pairedView.getAnimation() != null) {
            pairedView.getAnimation().cancel();
        }
        // The banner slides in from one full width to the left over 500 ms with an overshoot.
        // After a 1200 ms pause it slides back out over 500 ms, and it is set GONE 440 ms into
        // that exit slide.
        TranslateAnimation pairAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        pairAnimation.setDuration(500);
        pairAnimation.setInterpolator(new AnticipateOvershootInterpolator());
        pairedView.setAnimation(pairAnimation);
        pairAnimation.start();
        pairAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TranslateAnimation pairOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                        pairOutAnimation.setDuration(500);
                        pairedView.startAnimation(pairOutAnimation);
                        pairOutAnimation.setFillAfter(false);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pairedView.setVisibility(View.GONE);
                            }
                        }, 440);
                    }
                }, 1200);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (!TextUtils.isEmpty(question.getContinuous_win())) {
            // Digits are redrawn only when total_game_count differs from the last drawn one, so
            // reloading the same question keeps the existing digits. An empty streak always draws
            // 0.
            if (lastStreak != question.getTotal_game_count()) {
                showNumbers(Integer.parseInt(question.getContinuous_win()), pairedNum);
                lastStreak = question.getTotal_game_count();
            } else {
                lastStreak = question.getTotal_game_count();
            }
        } else {
            showNumbers(0, pairedNum);
        }
        pairedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the banner opens the streak dialog, unless that dialog is already
                // showing or the tap is a fast repeat.
                if (continuousDialog != null && continuousDialog.isShowing()) {
                    return;
                }
                if (!ClickUtils.isFastClick(v.getId())) {
                    continuousDialog = NavigationUtils.showContinuousDialog(getContext(), question.getContinuous_content());
                }
            }
        });
    }

    /**
     * Draws num as digit images from left to right, each after the first pulled 5 px onto the one
     * before it. For example 42 draws numArr[4], numArr[2], and 123 draws 1, 2, 3. Old digits are
     * removed first.
     */
    public void showNumbers(int num, LinearLayout digitLayout) {
        Logger.d("AnswerFragment", ">>setNums num " + num);
        LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pm.leftMargin = -5;
        digitLayout.removeAllViews();
        if (num < 10) {
            ImageView imageView1 = new ImageView(getContext());
            imageView1.setBackgroundResource(numArr[num]);
            digitLayout.addView(imageView1);
        } else if (num < 100) {
            ImageView imageView1 = new ImageView(getContext());
            imageView1.setBackgroundResource(numArr[num / 10]);
            ImageView imageView2 = new ImageView(getContext());
            imageView2.setBackgroundResource(numArr[num % 10]);
            digitLayout.addView(imageView1);
            digitLayout.addView(imageView2, pm);
        } else {
            ImageView imageView1 = new ImageView(getContext());
            imageView1.setBackgroundResource(numArr[num / 100]);
            ImageView imageView2 = new ImageView(getContext());
            imageView2.setBackgroundResource(numArr[num / 10 % 10]);
            ImageView imageView3 = new ImageView(getContext());
            imageView3.setBackgroundResource(numArr[num % 10]);
            digitLayout.addView(imageView1);
            digitLayout.addView(imageView2, pm);
            digitLayout.addView(imageView3, pm);
        }
    }

    public void setScrollMessages(List<QuestionEntity.ScrollMsgListBean> scrollMsgList) {
        boolean enabled = SpUtils.getBoolean("file_user_data", "key_barrage_status", true);
        // Messages are replaced only when the list is non-empty. With a null or empty list, the
        // old messages stay, but the barrage is stopped and hidden.
        if (scrollMsgList != null && scrollMsgList.size() > 0) {
            barrageView.setMessages(scrollMsgList);
        }
        if (enabled && scrollMsgList != null && scrollMsgList.size() > 0) {
            // The running check keeps an active barrage from being restarted when the next
            // question arrives.
            if (!barrageView.isRunning()) {
                barrageView.start();
            }
            barrageView.setVisibility(View.VISIBLE);
        } else {
            barrageView.stop();
            barrageView.setVisibility(View.GONE);
        }
    }


    private void refreshAnswerList() {
        // Hands the question's right answer to the adapter as its mode, and only when both exist.
        if (null != answerAdapter && question != null)
            answerAdapter.setMode(question.getRight_answer());
    }

    @Override
    public void accountStateChange() {
        Logger.d("AnswerFragment", "accountStateChange");
        // Resetting the streak marker makes the next question redraw its digits for the new
        // account before the reload.
        lastStreak = -1;
        loadData("0", "0");
    }

    @Override
    public void updateAccountInfo() {
        Logger.d("AnswerFragment", "updateAccountInfo");
        if (null != noviceDialog && noviceDialog.isShowing()) {

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
    }

    private void submitAnswer(int position) {
        // Returns without sending when there is no question, the tap is a fast repeat, or a submit
        // is already in flight.
        if (null == question || ClickUtils.isFastClick() || submitting.get()) return;
        long localUsedTime = 0;
        long usedTime = 0;

        long agreementTime = 0;
        long agreementUserTime = 0;


        SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext());
        // Both timestamps come from the ad SDK's shared preferences. usedTime is the number of
        // seconds since local_used_time, and agreementUserTime the seconds from local_used_time to
        // agreement_time. For example 1,000,000, now 1,045,000 and agreement 1,010,000 give 45 and
        // 10. Both stay 0 when local_used_time is absent.
        localUsedTime = sharedPreferencesHelper.getLong("local_used_time", 0);
        if (localUsedTime > 0) {
            agreementTime = SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).getLong("agreement_time", 0);
            usedTime = (System.currentTimeMillis() - localUsedTime) / 1000;
            if (agreementTime > 0) {
                agreementUserTime = (agreementTime - localUsedTime) / 1000;
            }
        }
        Logger.d("AnswerFragment", "loadData  local_used_time>>" + usedTime);
        Logger.d("AnswerFragment", "loadData  agreement_time>>" + agreementUserTime);

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("question_id", question.getQuestion_id());
        // Position -1, or a null answer list, sends is_right=1 and no user_answer. Any other
        // position sends the answer_name of that row.
        if (position == -1 || question.getGame_data().getAnswer_list() == null) {
            hashMap.put("is_right", "1");
        } else {
            hashMap.put("user_answer", question.getGame_data().getAnswer_list().get(position).getAnswer_name() + "");
            Logger.d("AnswerFragment", "question_id=" + question.getQuestion_id() + "answer=" + position);
        }
        hashMap.put("local_used_time", usedTime + "");
        hashMap.put("agreement_time", agreementUserTime + "");

        // The flag is set before the request is sent, and the title's coin updates stay frozen
        // until a reward callback turns them back on.
        submitting.set(true);

        titleView.setCanUpdateCoin(false);
        RetrofitHttpManager.post("https://api.answer.example/game/submit_answer")
                .params(hashMap)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object response) {
                        handleSubmit((String) response);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // A network failure releases the submit lock, pauses audio, and shows an
                        // error dialog wired to the same weak callback.
                        submitting.set(false);
                        pausePlayers();
                        NavigationUtils.showErrorDialog(getActivity(), "网络异常", callback);
                    }

                    public void handleSubmit(String data) {
                        Logger.d("AnswerFragment", "submitAnswer=" + data);
                        // The lock is released before parsing, so every path below leaves a new
                        // submit possible.
                        submitting.set(false);
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            if (jsonObject.optInt("code") == 1) {
                                JSONObject dataObj = jsonObject.optJSONObject("data");
                                AnswerEntity answerEntity = new Gson().fromJson(dataObj.toString(), AnswerEntity.class);
                                // Audio is paused behind the result dialog only when holdPlayers
                                // is 0 and the player mode is 0 or 1. Any other setting keeps it
                                // playing.
                                if (AppConfig.holdPlayers == 0 && (AppConfig.playerMode == 0 || AppConfig.playerMode == 1)) {
                                    pausePlayers();
                                }
                                // The result dialog gets the question, the parsed result, the
                                // start time and the weak callback. The callback then drives the
                                // next load.
                                NavigationUtils.showAnswerResult(getActivity(), question, answerEntity, startTime, callback);
                            } else {
                                if (AppConfig.holdPlayers == 0 && (AppConfig.playerMode == 0 || AppConfig.playerMode == 1)) {
                                    pausePlayers();
                                }
                                // A non-success code shows the server's message in the error
                                // dialog. Parse failures show a fixed data-error text instead.
                                String errorMsg = jsonObject.optString("message");
                                NavigationUtils.showErrorDialog(getActivity(), errorMsg, callback);
                            }
                        } catch (Exception e) {
                            Logger.d("AnswerFragment", "submitAnswer error:" + e.getMessage());
                            if (AppConfig.holdPlayers == 0 && (AppConfig.playerMode == 0 || AppConfig.playerMode == 1)) {
                                pausePlayers();
                            }
                            NavigationUtils.showErrorDialog(getActivity(), "数据异常", callback);
                        }
                    }
                });

    }

    @Override
    public String getPageName() {
        return "p_answer";
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d("setUserVisibleHint", "onResume updateShareData>>isUpdateShareData " + isUpdateShareData);
        trackExposure();
        refreshTitle();

        // Resumes the same track if it was already started; otherwise it tries to start the
        // current one.
        if (!TextUtils.isEmpty(playPath) && playPath.equals(lastPlayPath)) {
            resumePlayers();
        } else {
            playMedia();
        }
        // A deferred box-guide refresh is consumed once, and the flag is cleared before loading.
        if (needRefresh) {
            needRefresh = false;
            loadData("", "");
        }

        boolean enabled = SpUtils.getBoolean("file_user_data", "key_barrage_status", true);
        // The barrage restarts only once a question exists and the saved switch is on.
        if (null != question && enabled) {
            resumeBarrage();
        }
    }


    @Override
    public void trackExposure() {
        // Exposure is tracked only while the fragment is the selected page.
        if (getUserVisibleHint()) {
            ExposureHelper.with(this).setEnabled(true).track();
        }
    }

    @Override
    public void onDestroyView() {
        // Releases both players and the shared one, and drops pending handler work. Nulling
        // callback means dialogs still open keep only their weak reference. EventBus stays
        // registered until onDestroy.
        super.onDestroyView();
        if (null != musicPlayer) musicPlayer.release();
        if (null != bgPlayer) bgPlayer.release();
        if (null != handler) handler.removeCallbacksAndMessages(null);
        AudioPlayer.getShared().release();
        callback = null;
        AccountManager.getInstance().removeListener(this);
    }

    private void hideProgressForNovice() {
        // In novice mode 1 the progress block is hidden. It runs both from initViews and after
        // each question.
        if (AppConfig.noviceMode == 1) {
            rootView.findViewById(R.id.layout_progress_answer).setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PersonRefreshMessageEvent messageEvent) {
        // Code 7 reloads with the current question id, or "0" when none has loaded. Code 8 reloads
        // daily rewards only while that dialog is showing. Code 9 always reloads them.
        switch (messageEvent.code) {
            case 7:
                loadData("0", question == null ? "0" : question.getQuestion_id());
                break;
            case 8:
                if (NavigationUtils.luckDialog == null || !NavigationUtils.luckDialog.isShowing()) return;
                loadLuckDayInfo();
                break;
            case 9:
                loadLuckDayInfo();
                break;
        }
    }

    private void loadLuckDayInfo() {
        // Uses BaseCallBack, whose own onSuccess is passed the raw body before the daily reward
        // list is parsed and shown. Parse errors are only logged.
        RetrofitHttpManager.post("https://api.answer.example/reward/lucky_day_info").execute(new BaseCallBack() {
            @Override
            public void onSuccess(Object response) {
                handleLuckDay((String) response);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }


            public void handleLuckDay(String data) {
                super.onSuccess(data);
                Logger.d("getLuckData", data);
                try {
                    LuckListEntry luckListEntry = new Gson().fromJson(data, LuckListEntry.class);
                    NavigationUtils.showLuckDay(getContext(), luckListEntry);
                } catch (Exception ex) {
                    Logger.d("getLuckData", ex.getMessage());
                }

            }
        });
    }

    /**
     * Every method first returns if the fragment has been collected. Each reloads a question and
     * turns the title's coin updates back on, which submitAnswer had frozen.
     */
    static class WeakFragmentCallback implements NavigationUtils.RewardCallback {
        WeakReference<AnswerFragment> fragmentRef;

        public WeakFragmentCallback(AnswerFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onWatchAd() {
            // After an ad is watched, the current question is requested again with is_relive "1";
            // without a question, a fresh one is loaded instead.
            if (fragmentRef == null || fragmentRef.get() == null) return;
            Logger.d("AnswerFragment", "onWatchAd");
            if (fragmentRef.get().question == null) {
                fragmentRef.get().loadData("0", "0");
            } else {
                fragmentRef.get().loadData("1", fragmentRef.get().question.getQuestion_id());
            }
            fragmentRef.get().titleView.setCanUpdateCoin(true);
            fragmentRef.get().refreshTitle();
        }

        @Override
        public void onReward() {
            // A reward loads a fresh question, plays the coin sound, and shows the coin animation.
            // The animation's end listener in initViews then refreshes the title.
            if (fragmentRef == null || fragmentRef.get() == null) return;
            Logger.d("AnswerFragment", "onReward");
            fragmentRef.get().loadData("0", "0");
            AudioPlayer.getSoundEffect().playSound(fragmentRef.get().getActivity(), R.raw.coin_rounnd);
            fragmentRef.get().titleView.setCanUpdateCoin(true);
            fragmentRef.get().lottieCoin.setVisibility(View.VISIBLE);
            fragmentRef.get().lottieCoin.playAnimation();
        }

        @Override
        public void onRewardDouble() {
            // Does the same as onReward: fresh question, coin sound, coin animation.
            if (fragmentRef == null || fragmentRef.get() == null) return;
            Logger.d("AnswerFragment", "onRewardDouble");
            fragmentRef.get().loadData("0", "0");
            fragmentRef.get().titleView.setCanUpdateCoin(true);
            AudioPlayer.getSoundEffect().playSound(fragmentRef.get().getActivity(), R.raw.coin_rounnd);
            fragmentRef.get().lottieCoin.setVisibility(View.VISIBLE);
            fragmentRef.get().lottieCoin.playAnimation();
        }

        @Override
        public void onJump() {
            // Skipping loads a fresh question and refreshes the title at once, with no coin
            // animation.
            if (fragmentRef == null || fragmentRef.get() == null) return;
            Logger.d("AnswerFragment", "onJump");
            fragmentRef.get().loadData("0", "0");
            fragmentRef.get().titleView.setCanUpdateCoin(true);
            fragmentRef.get().refreshTitle();
        }
    }
}
