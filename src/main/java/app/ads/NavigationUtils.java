package app.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lannevel.box.R;
import com.belvalix.answer.home.answer.DailyLottieActivity;
import com.belvalix.answer.home.answer.adapter.BoxRewardItemAdapter;
import com.belvalix.answer.home.answer.entity.AnswerEntity;
import com.belvalix.answer.home.answer.entity.LottieEntry;
import com.belvalix.answer.home.answer.entity.LuckListEntry;
import com.belvalix.answer.home.answer.entity.QuestionEntity;
import com.belvalix.answer.home.me.PersonActivity;
import com.belvalix.answer.home.task.PassTaskAdapter;
import com.belvalix.answer.home.task.entity.TaskEntity;

import java.text.DecimalFormat;

/**
 * The screens and dialogs the answer screen and its title bar open. Every dialog is shown before
 * it is returned.
 */
public final class NavigationUtils {

    /** The daily luck dialog last shown by showLuckDay; null until the first one. */
    public static Dialog luckDialog;

    /**
     * No instances; every member is static.
     */
    private NavigationUtils() {
    }

    /** The answer result dialog's buttons: each one closes the dialog, then calls one of these. */
    public interface RewardCallback {
        /** Wrong answer, watch a video to try the same question again. */
        void onWatchAd();

        /** Right answer, take the reward. */
        void onReward();

        /** Right answer, take the doubled reward. */
        void onRewardDouble();

        /** Go on to the next question. */
        void onJump();
    }

    /** The lucky box flow's end; needRefresh asks the caller to restart what the box paused. */
    public interface BoxDialogListener {
        void onResult(boolean needRefresh);
    }

    /** The login dialog: its button signs in (AccountManager then tells its listeners). */
    public static Dialog showLoginDialog(Context context) {
        // The login dialog has a close button, and closing it that way does not sign in.
        final Dialog dialog = messageDialog(context, context.getString(R.string.answer_login_title),
                context.getString(R.string.answer_login_message), context.getString(R.string.answer_login_button), true);
        dialog.findViewById(R.id.btn_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before login is called, and login always gets null here.
                dialog.dismiss();
                AccountManager.getInstance().login(null);
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * This is the same call as showLoginDialog, so the dialog returned is already showing.
     */
    public static Dialog openLogin(Context context) {
        return showLoginDialog(context);
    }

    /**
     * Opens the person screen directly, with no dialog.
     */
    public static void openProfile(Context context) {
        PersonActivity.startPersonActivity(context);
    }

    /**
     * Right or wrong with the reward and the texts of the answer's dialog_info. A right answer has
     * the reward button (onReward) and, when more_reward is above 0, the double button
     * (onRewardDouble); a wrong one has the relive button (onWatchAd) and the next button
     * (onJump). A tap first takes the result into the account. Only the buttons close it.
     */
    public static Dialog showAnswerResult(Context context, QuestionEntity question, final AnswerEntity answer,
                                          long startTime, final RewardCallback callback) {
        final Dialog dialog = new Dialog(context, R.style.answer_dialog);
        dialog.setContentView(R.layout.dialog_answer_result);
        // Back and outside taps cannot close it, so every close goes through a button and its
        // account update.
        dialog.setCancelable(false);
        AnswerEntity.DialogInfoBean info = answer.getDialog_info();
        // With no dialog_info, buttons is null and every text below falls back to a string
        // resource or the answer's own fields.
        AnswerEntity.DialogInfoBean.PBtnsInfoBean buttons = info == null ? null : info.getPBtnsInfo();
        boolean right = answer.isIs_right();

        // The title comes from dialog_info's title, then the answer's title, then the right or
        // wrong string.
        String title = info != null && !TextUtils.isEmpty(info.getStrTitleInfo()) ? info.getStrTitleInfo()
                : !TextUtils.isEmpty(answer.getTitle()) ? answer.getTitle()
                : context.getString(right ? R.string.answer_right : R.string.answer_wrong);
        ((TextView) dialog.findViewById(R.id.tv_result_title)).setText(title);

        TextView rewardText = dialog.findViewById(R.id.tv_result_reward);
        if (right) {
            // The reward shows two decimals, so 1.5 shows as "1.50" and 2 as "2.00".
            rewardText.setText(context.getString(R.string.answer_reward, new DecimalFormat("0.00").format(answer.getReward())));
        } else {
            // A wrong answer shows no reward line at all.
            rewardText.setVisibility(View.GONE);
        }
        // dialog_info's message wins over the answer's desc. A null result shows as empty; any
        // other text is read as HTML.
        String desc = info != null && !TextUtils.isEmpty(info.getStrMessageInfo()) ? info.getStrMessageInfo() : answer.getDesc();
        ((TextView) dialog.findViewById(R.id.tv_result_desc)).setText(desc == null ? "" : Html.fromHtml(desc));
        // Seconds are truncated, so 12,900 ms since startTime shows 12.
        long seconds = (System.currentTimeMillis() - startTime) / 1000;
        ((TextView) dialog.findViewById(R.id.tv_result_time)).setText(context.getString(R.string.answer_used_time, seconds));

        // Button texts come from pBtnsInfo; a missing or empty one uses that button's string
        // resource.
        String mainDesc = buttons == null ? null : buttons.getDesc();
        String secondDesc = buttons == null ? null : buttons.getDescs();
        TextView mainButton = dialog.findViewById(R.id.btn_result_main);
        TextView secondButton = dialog.findViewById(R.id.btn_result_second);
        if (right) {
            mainButton.setText(TextUtils.isEmpty(mainDesc) ? context.getString(R.string.answer_take_reward) : mainDesc);
            setResultButton(mainButton, dialog, answer, callback, 0);
            // Unless more_reward is above 0, the second button keeps the layout's visibility and
            // gets no listener.
            if (answer.getMore_reward() > 0) {
                secondButton.setVisibility(View.VISIBLE);
                secondButton.setText(TextUtils.isEmpty(secondDesc) ? context.getString(R.string.answer_take_double) : secondDesc);
                setResultButton(secondButton, dialog, answer, callback, 1);
            }
        } else {
            mainButton.setText(TextUtils.isEmpty(mainDesc) ? context.getString(R.string.answer_relive) : mainDesc);
            setResultButton(mainButton, dialog, answer, callback, 2);
            // A wrong answer always gets both buttons.
            secondButton.setVisibility(View.VISIBLE);
            secondButton.setText(TextUtils.isEmpty(secondDesc) ? context.getString(R.string.answer_jump) : secondDesc);
            setResultButton(secondButton, dialog, answer, callback, 3);
        }
        dialog.show();
        return dialog;
    }

    /** action: 0 onReward, 1 onRewardDouble, 2 onWatchAd, 3 onJump. A null callback only closes. */
    private static void setResultButton(View button, final Dialog dialog, final AnswerEntity answer,
                                        final RewardCallback callback, final int action) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                AccountManager.getInstance().updateFromAnswer(answer);
                // The account update above has already run, even when callback is null.
                if (callback == null) return;
                switch (action) {
                    case 0:
                        callback.onReward();
                        break;
                    case 1:
                        callback.onRewardDouble();
                        break;
                    case 2:
                        callback.onWatchAd();
                        break;
                    // Action 3, and any value not listed, gives onJump.
                    default:
                        callback.onJump();
                        break;
                }
            }
        });
    }

    /** The message with one button that goes on to the next question (onJump). */
    public static Dialog showErrorDialog(Context context, String message, final RewardCallback callback) {
        // There is no close button, so the only way on is the continue button.
        final Dialog dialog = messageDialog(context, context.getString(R.string.answer_error_title), message,
                context.getString(R.string.answer_continue), false);
        // The dialog is not cancelable, so back cannot skip onJump.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.btn_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onJump();
                }
            }
        });
        dialog.show();
        return dialog;
    }

    /** The welcome dialog of the first entry; the listener hears it close, however it closes. */
    public static Dialog showNoviceDialog(Context context, DialogInterface.OnDismissListener listener) {
        Dialog dialog = messageDialog(context, context.getString(R.string.answer_novice_title),
                context.getString(R.string.answer_novice_message), context.getString(R.string.answer_novice_button), false);
        dismissOnOk(dialog);
        // Set after dismissOnOk. The dialog stays cancelable, so this listener also hears a close
        // by back.
        dialog.setOnDismissListener(listener);
        dialog.show();
        return dialog;
    }

    /** The novice withdraw dialog; the caller fills R.id.content. Its button opens the account. */
    public static Dialog showNoviceExtract(final Context context) {
        // The content starts empty; the caller fills R.id.content after this returns.
        final Dialog dialog = messageDialog(context, context.getString(R.string.answer_novice_extract_title), "",
                context.getString(R.string.answer_to_extract), true);
        dialog.findViewById(R.id.btn_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                PersonActivity.startPersonActivity(context);
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * The lucky boxes (BoxRewardItemAdapter over lucky_list). Opening a box closes the dialog and
     * hands the listener to DailyLottieActivity, which gives the result when it finishes; closing
     * the dialog gives onResult(true) at once.
     */
    public static Dialog showLuckyBox(Context context, LottieEntry.DataBean data, final BoxDialogListener listener) {
        final Dialog dialog = new Dialog(context, R.style.answer_dialog);
        dialog.setContentView(R.layout.dialog_lucky_box);
        ((TextView) dialog.findViewById(R.id.tv_dialog_title)).setText(TextUtils.isEmpty(data.getLucky_desc())
                ? context.getString(R.string.answer_lucky_box_title) : data.getLucky_desc());
        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerview_box);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // data must not be null. Its lucky_list goes to the adapter as given.
        BoxRewardItemAdapter adapter = new BoxRewardItemAdapter(context, data.getLucky_list());
        adapter.setListener(new BoxRewardItemAdapter.OnRewardClickListener() {
            @Override
            public void onRewardClick(boolean success) {
                // Set before the dismiss below, so DailyLottieActivity holds the listener when it
                // reports. The adapter's success flag is not used here.
                DailyLottieActivity.resultListener = listener;
                // Cleared first, so closing for the box does not count as closing the dialog.
                dialog.setOnDismissListener(null);
                dialog.dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        dialog.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Any other close, by the cancel button or back, gives onResult(true).
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) {
                    listener.onResult(true);
                }
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * The daily luck dialog: title, top text and one row per day; a row's button shows its toast
     * text. While luckDialog is showing, a new entry redraws it in place.
     */
    public static Dialog showLuckDay(Context context, LuckListEntry entry) {
        // With nothing to show, the current luckDialog is returned untouched, and it may be null.
        if (entry == null || entry.getData() == null) {
            return luckDialog;
        }
        // A new dialog is built only when none is showing; a dismissed one is replaced, not shown
        // again.
        if (luckDialog == null || !luckDialog.isShowing()) {
            final Dialog dialog = new Dialog(context, R.style.answer_dialog);
            dialog.setContentView(R.layout.dialog_luck_day);
            dialog.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            luckDialog = dialog;
            bindLuckDay(luckDialog, entry.getData());
            luckDialog.show();
        } else {
            // Redraws in place. The context argument is not used on this path.
            bindLuckDay(luckDialog, entry.getData());
        }
        return luckDialog;
    }

    private static void bindLuckDay(Dialog dialog, LuckListEntry.DataBean data) {
        // Rows use the dialog's own context, so a redraw does not depend on the context the caller
        // passed.
        final Context context = dialog.getContext();
        ((TextView) dialog.findViewById(R.id.tv_dialog_title)).setText(data.getTitle());
        ((TextView) dialog.findViewById(R.id.content)).setText(data.getTop_desc() == null ? "" : Html.fromHtml(data.getTop_desc()));
        LinearLayout list = dialog.findViewById(R.id.layout_day_list);
        // Cleared first so a redraw replaces the rows instead of adding to them.
        list.removeAllViews();
        // With no day list, the title and top text stay and the list stays empty.
        if (data.getDay_list() == null) return;
        for (final LuckListEntry.DataBean.DayListBean day : data.getDay_list()) {
            View row = LayoutInflater.from(context).inflate(R.layout.luck_day_item, list, false);
            ((TextView) row.findViewById(R.id.tv_day_left)).setText(day.getLeft_desc());
            ((TextView) row.findViewById(R.id.tv_day_middle)).setText(day.getMiddle_desc());
            TextView button = row.findViewById(R.id.tv_day_btn);
            button.setText(day.getBtn_desc());
            // btn_status 1 gives the red background; every other value gives gray.
            button.setBackgroundResource(day.getBtn_status() == 1 ? R.drawable.box_status_red : R.drawable.box_status_gray);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A button with no toast text does nothing when tapped.
                    if (!TextUtils.isEmpty(day.getToast_desc())) {
                        ToastUtils.show(context, day.getToast_desc(), Toast.LENGTH_SHORT);
                    }
                }
            });
            list.addView(row);
        }
    }

    public static Dialog showEvaluationGuide(Context context) {
        Dialog dialog = messageDialog(context, context.getString(R.string.answer_evaluation_title),
                context.getString(R.string.answer_evaluation_message), context.getString(R.string.answer_ok), false);
        dismissOnOk(dialog);
        dialog.show();
        return dialog;
    }

    /** How to withdraw: the answers still needed (next_extract) and those answered (game_level). */
    public static Dialog showExtractGuide(Context context, QuestionEntity question) {
        // question must not be null. next_extract and game_level fill the message's two
        // placeholders in that order.
        Dialog dialog = messageDialog(context, context.getString(R.string.answer_extract_title),
                context.getString(R.string.answer_extract_message, question.getNext_extract(), question.getGame_level()),
                context.getString(R.string.answer_continue), false);
        dismissOnOk(dialog);
        dialog.show();
        return dialog;
    }

    /** The streak text (HTML) of the question. */
    public static Dialog showContinuousDialog(Context context, String content) {
        Dialog dialog = messageDialog(context, context.getString(R.string.answer_continuous_title),
                content == null ? "" : Html.fromHtml(content), context.getString(R.string.answer_ok), false);
        dismissOnOk(dialog);
        dialog.show();
        return dialog;
    }

    /** The task list: R.id.recyclerview_task holds a PassTaskAdapter over cg_task_list. */
    public static Dialog showTaskDialog(Context context, TaskEntity taskEntity) {
        final Dialog dialog = new Dialog(context, R.style.answer_dialog);
        // taskEntity must not be null.
        dialog.setContentView(R.layout.dialog_task);
        ((TextView) dialog.findViewById(R.id.tv_dialog_title)).setText(R.string.answer_task_title);
        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerview_task);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        PassTaskAdapter adapter = new PassTaskAdapter(context, taskEntity.getCg_task_list());
        // The adapter takes the level as text, so 5 becomes "5".
        adapter.setNextLevel("" + taskEntity.getNext_level());
        recyclerView.setAdapter(adapter);
        dialog.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        return dialog;
    }

    /** A dialog_answer_message dialog, not yet shown; the second button only closes it. */
    private static Dialog messageDialog(Context context, CharSequence title, CharSequence content, String ok, boolean withClose) {
        final Dialog dialog = new Dialog(context, R.style.answer_dialog);
        dialog.setContentView(R.layout.dialog_answer_message);
        ((TextView) dialog.findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.content)).setText(content);
        ((TextView) dialog.findViewById(R.id.btn_dialog_ok)).setText(ok);
        // Without withClose, the close button gets no listener and keeps the layout's visibility.
        View close = dialog.findViewById(R.id.btn_dialog_cancel);
        if (withClose) {
            close.setVisibility(View.VISIBLE);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        // The dialog is returned unshown and its ok button has no listener; every caller sets one
        // and then calls show.
        return dialog;
    }

    /**
     * For dialogs whose ok button only closes them.
     */
    private static void dismissOnOk(final Dialog dialog) {
        dialog.findViewById(R.id.btn_dialog_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
