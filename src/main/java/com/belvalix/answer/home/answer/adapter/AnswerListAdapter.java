/*
 * Shows a list of answer buttons and reports taps by position to an OnAnswerClickListener. Binding
 * picks each button's background from the answer's wrong_mask. When mode is "1", binding also
 * pulses a guide image over answers whose wrong_status is 1. A tap on an unmasked answer, with a
 * listener set, marks the button, calls the listener, stops that row's pulse and sets mode to "0"
 * without a refresh. Each holder owns its own AnimatorSet, which the hint methods replace and
 * cancel.
 */
package com.belvalix.answer.home.answer.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannevel.box.R;
import com.belvalix.answer.home.answer.entity.QuestionEntity;

import app.ads.Logger;

import java.util.List;
import java.util.Objects;

public class AnswerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnAnswerClickListener answerClickListener;
    /**
     * Held as given, not copied. A null list shows zero rows, and binding returns early for it.
     */
    private List<QuestionEntity.AnswerListBean> answers;
    private Context context;
    /**
     * Read at bind time. "1" turns on the pulse for rows whose wrong_status is 1; any other value,
     * null included, stops it.
     */
    private String mode;
    private int index = 0;

    public AnswerListAdapter(Context context, List<QuestionEntity.AnswerListBean> answers) {
        this.context = context;
        this.answers = answers;
    }

    public void setOnAnswerClickListener(OnAnswerClickListener listener) {
        this.answerClickListener = listener;
    }

    /**
     * Rebinds every row so the new mode takes effect on visible items at once.
     */
    public void setMode(String mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.d("AnswerListAdapter", "onCreateViewHolder=" + viewType);
        View view = LayoutInflater.from(context).inflate(R.layout.answer_item_layout, parent, false);
        return new AnswerHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (answers == null) return;
        bindAnswer(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // The answer's show_type becomes the view type, so holders are only reused between answers
        // of the same show_type, though every type inflates the same layout.
        return answers.get(position).getShow_type();
    }


    private void bindAnswer(RecyclerView.ViewHolder holder, final int position) {
        final AnswerHolder answerHolder = (AnswerHolder) holder;
        final QuestionEntity.AnswerListBean answer = answers.get(position);
        answerHolder.answerText.setText(answer.getAnswer_name());
        // Reset on each bind because a reused holder may still carry the look left by an earlier
        // tap.
        answerHolder.answerButton.setSelected(false);
        answerHolder.answerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A masked answer swallows the tap: no background change and no callback.
                if (answer.getWrong_mask() == 1) {
                    //該item不能點擊
                    return;
                }
                Logger.d("AnswerListAdapter", "handleAnswer item click:" + position);
                if (answerClickListener != null) {
                    int bgRes = R.drawable.answer_error_bg;

                    // Example: wrong_status 0 keeps the error background, while 1 or any other
                    // nonzero value shows the selected one. Nothing changes at all when no
                    // listener is set.
                    if (answer.getWrong_status() != 0) {
                        bgRes = R.drawable.answer_selected_bg;
                    }

                    answerHolder.answerButton.setBackgroundResource(bgRes);
                    answerClickListener.onAnswerClick(position);

                    stopHintAnimation(answerHolder);
                    // Set directly with no notify, so rows already pulsing keep going until they
                    // are rebound; later binds see "0" and stop their hint.
                    mode = "0";
                }
            }
        });

        // Whenever the row is rebound, this replaces any background set by an earlier tap.
        if (answer.getWrong_mask() == 1) {
            answerHolder.answerButton.setBackgroundResource(R.drawable.answer_error_bg);
        }else{
            answerHolder.answerButton.setBackgroundResource(R.drawable.answer_btn_selector);

        }

        if (Objects.equals(mode, "1") && answer.getWrong_status() == 1) {
            startHintAnimation(answerHolder);
        } else {
            stopHintAnimation(answerHolder);
        }
    }

    /**
     * Pulses the guide image from scale 1 to 1.15 and back, 500 ms per cycle, repeating until the
     * holder is rebound or the hint is stopped; the holder's earlier pulse is cancelled first.
     */
    private void startHintAnimation(AnswerHolder holder) {
        holder.guideImage.setVisibility(View.VISIBLE);
        // Cancelling before replacing means a rebind never leaves two pulses driving the same
        // image.
        holder.hintAnimator.cancel();
        AnimatorSet animatorSet = holder.hintAnimator = new AnimatorSet();
        ObjectAnimator skX = ObjectAnimator.ofFloat(holder.guideImage, "scaleX", 1f, 1.15f, 1f);
        ObjectAnimator skY = ObjectAnimator.ofFloat(holder.guideImage, "scaleY", 1f, 1.15f, 1f);

        // The repeat is set on each child animator; the set's 500 ms duration applies to every
        // cycle.
        skX.setRepeatCount(ObjectAnimator.INFINITE);

        skY.setRepeatCount(ObjectAnimator.INFINITE);

        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(skX).with(skY);
        holder.guideImage.bringToFront();
        animatorSet.start();
    }

    /**
     * clearAnimation does not cancel an AnimatorSet, so the holder's pulse is cancelled as well as
     * the image hidden.
     */
    private void stopHintAnimation(AnswerHolder holder) {
        // Acts only when the image is visible, so a row that never showed the hint skips the
        // cancel.
        if (holder.guideImage.getVisibility() == View.VISIBLE) {
            holder.guideImage.clearAnimation();
            holder.hintAnimator.cancel();
            holder.guideImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return answers == null ? 0 : answers.size();
    }

    public final class AnswerHolder extends RecyclerView.ViewHolder {
        public ImageView guideImage;
        public TextView answerText;
        public ImageButton answerButton;
        /**
         * Starts as an empty set so that cancel works in both hint methods before any pulse has
         * run.
         */
        private AnimatorSet hintAnimator = new AnimatorSet();

        public AnswerHolder(View itemView) {
            super(itemView);
            this.answerText = itemView.findViewById(R.id.tv_answer);
            this.answerButton = itemView.findViewById(R.id.ib_answer_btn);
            this.guideImage = itemView.findViewById(R.id.img_guide_item);
        }
    }

    public interface OnAnswerClickListener {
        void onAnswerClick(int position);
    }
}
