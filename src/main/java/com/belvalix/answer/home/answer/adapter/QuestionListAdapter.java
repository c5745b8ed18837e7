/*
 * Renders questionnaire questions in a RecyclerView, each as radio buttons when only one option
 * may be picked or as check boxes when several may, and records the chosen option texts.
 * getItemViewType reads is_many to pick the view type, onCreateViewHolder inflates the matching
 * layout and holder, and onBindViewHolder passes the holder to bindRadioItems or bindCheckItems.
 * Those binders build one button per option and attach listeners. The listeners write into the
 * answers entry at the question's position, then call OnAnswerChangedListener. The questions and
 * answers lists are shared with the caller, and isAllAnswered and getAnswers read what the
 * listeners built.
 */
package com.belvalix.answer.home.answer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannevel.box.R;
import com.belvalix.answer.home.answer.entity.QuestionnaireEntity;

import app.ads.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QuestionListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Index i of questions supplies the options shown at position i. The initial empty list is
     * replaced by the constructor's argument. A null list shows no rows, because getItemCount and
     * onBindViewHolder both check for it.
     */
    private List<QuestionnaireEntity> questions = new ArrayList<>();
    /**
     * Parallel to questions by index. The radio listener clears and refills an entry's answer
     * list, the checkbox listener adds to and prunes it, and isAllAnswered and getAnswers read the
     * result.
     */
    private List<QuestionnaireEntity> answers = new ArrayList<>();

    private Context context;
    private OnAnswerChangedListener listener;

    /**
     * Stores the given lists themselves rather than copies, so the caller sees answers change as
     * options are picked. answers needs an entry for every question position, or the listeners
     * throw IndexOutOfBoundsException.
     */
    public QuestionListAdapter(Context context, List<QuestionnaireEntity> questions, List<QuestionnaireEntity> answers) {
        this.context = context;
        this.questions = questions;
        this.answers = answers;
    }

    /**
     * Needs to be set before any option is toggled, because both answer listeners call it without
     * a null check.
     */
    public void setListener(OnAnswerChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Returns false at the first entry whose answer list is empty; for example, sizes [1, 0, 2]
     * stop at index 1. An empty answers list returns true, and the questions list is not
     * consulted.
     */
    public boolean isAllAnswered(){
        for(int index = 0 ; index < answers.size(); index++){
            if(answers.get(index).getAnswer_list().size() ==0){
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the same live list the listeners mutate, not a snapshot.
     */
    public List<QuestionnaireEntity> getAnswers(){
        return answers;
    }





    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.d("QuestionListAdapter","QuestionListAdapter onCreateViewHolder ");
        RecyclerView.ViewHolder itemHolder = null;
        // viewType comes from getItemViewType. 1 gets the radio layout and any other value the
        // checkbox layout, which matches the casts in the two bind methods.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_show_questio_item_radio, parent, false);
            itemHolder = new QuestionHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_show_questio_item_check, parent, false);
            itemHolder = new CheckBoxQuestionHolder(view);
        }
        return itemHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Logger.d("QuestionListAdapter","QuestionListAdapter onBindViewHolder ");
        if (questions == null) return;
        // This branch must agree with onCreateViewHolder's, since each binder casts the holder to
        // the type created for that view type.
        if (getItemViewType(position) == 1) {
            bindRadioItems(holder, questions.get(position), position);
        } else {
            bindCheckItems(holder, questions.get(position), position);
        }

    }


    /**
     * The group's check is cleared and its buttons removed before this question's buttons are
     * added, so a recycled holder shows only its own options. Button ids are the option index,
     * starting at 0.
     */
    private void bindRadioItems(RecyclerView.ViewHolder holder, QuestionnaireEntity questionnaireEntity, int position) {
        QuestionHolder radioHolder = (QuestionHolder) holder;
        radioHolder.radioGroup.clearCheck();
        radioHolder.radioGroup.removeAllViews();

        for (int i = 0; i < questionnaireEntity.getAnswer_list().size(); i++) {
            // Inflated without a parent, so layout attributes on the button's root are not applied
            // and the group's default params are used when it is added.
            RadioButton radioButton = (RadioButton) LayoutInflater.from(context).inflate(R.layout.questio_item_radiobutton, null);
            radioButton.setId(i);
            radioButton.setText(questionnaireEntity.getAnswer_list().get(i));
            // This per-button listener only restyles: white text and the selected background when
            // checked, dark text and the unselected background otherwise. Recording the answer is
            // left to the group listener.
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        radioButton.setTextColor(Color.parseColor("#FFFFFF"));
                        radioButton.setBackgroundResource(R.drawable.question_selector);
                    } else {
                        radioButton.setTextColor(Color.parseColor("#333333"));
                        radioButton.setBackgroundResource(R.drawable.question_no_selector);
                    }
                }
            });
            radioHolder.radioGroup.addView(radioButton);
        }

        // Joins id and question text with a dot, so id 3 and "Pick one" give "3.Pick one".
        radioHolder.titleView.setText(questionnaireEntity.getId() + "." +questionnaireEntity.getQuestion());

        radioHolder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Scans the children rather than using checkedId. For options A, B and C with B
                // checked, the answer list becomes just [B]. If no child is checked, the list is
                // left unchanged but the listener is still called.
                int radioButtonID = radioHolder.radioGroup.getChildCount();
                for (int i = 0; i < radioButtonID; i++) {
                    RadioButton radioButton = (RadioButton) radioHolder.radioGroup.getChildAt(i);
                    if (radioButton.isChecked()) {
                        answers.get(position).getAnswer_list().clear();
                        answers.get(position).getAnswer_list().add(radioButton.getText().toString());
                    }
                }
                listener.onAnswerChanged(position);
            }
        });
    }


    /**
     * Like the radio path, the container is emptied first, so a recycled holder shows only this
     * question's boxes.
     */
    private void bindCheckItems(RecyclerView.ViewHolder holder, QuestionnaireEntity questionnaireEntity, int position) {
        CheckBoxQuestionHolder checkBoxHolder = (CheckBoxQuestionHolder) holder;
        checkBoxHolder.checkBoxContainer.removeAllViews();
        for (int i = 0; i < questionnaireEntity.getAnswer_list().size(); i++) {
            CheckBox checkBox = (CheckBox) LayoutInflater.from(context).inflate(R.layout.questio_item_checkbox, null);
            checkBox.setId(i);
            checkBox.setText(questionnaireEntity.getAnswer_list().get(i));
            checkBoxHolder.checkBoxContainer.addView(checkBox);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        checkBox.setTextColor(Color.parseColor("#FFFFFF"));
                        checkBox.setBackgroundResource(R.drawable.question_selector);
                        // Appends in click order, so checking C and then A gives [C, A].
                        answers.get(position).getAnswer_list().add(checkBox.getText().toString());
                    } else {
                        checkBox.setTextColor(Color.parseColor("#333333"));
                        checkBox.setBackgroundResource(R.drawable.question_no_selector);
                        // Removing through the iterator avoids ConcurrentModificationException.
                        // Every entry equal to this box's text is dropped, not only the first.
                        Iterator<String> it = answers.get(position).getAnswer_list().iterator();
                        while (it.hasNext()) {
                            if (it.next().equals(checkBox.getText().toString())) {
                                it.remove();
                            }
                        }
                    }
                    // Fires on both check and uncheck, after the list has been updated.
                    listener.onAnswerChanged(position);
                }
            });
        }

        checkBoxHolder.titleView.setText(questionnaireEntity.getId() + "." +questionnaireEntity.getQuestion());

    }

    // 1: single choice (radio buttons), 2: multiple choice (check boxes)
    @Override
    public int getItemViewType(int position) {
        // Any is_many other than 0, negative values included, yields type 2.
        if (questions.get(position).getIs_many() == 0) {
            return 1;
        }
        return 2;
    }

    @Override
    public int getItemCount() {
        return questions == null ? 0 : questions.size();
    }


    public final class QuestionHolder extends RecyclerView.ViewHolder {
        public RadioGroup radioGroup;
        private final TextView titleView;

        public QuestionHolder(View itemView) {
            super(itemView);
            radioGroup = itemView.findViewById(R.id.check_group);
            titleView = itemView.findViewById(R.id.tv_question_title);
        }
    }

    public final class CheckBoxQuestionHolder extends RecyclerView.ViewHolder {
        public LinearLayout checkBoxContainer;
        private final TextView titleView;

        public CheckBoxQuestionHolder(View itemView) {
            super(itemView);
            checkBoxContainer = itemView.findViewById(R.id.check_box);
            titleView = itemView.findViewById(R.id.tv_question_title);
        }
    }

    /**
     * Called with the adapter position after the answer list at that position has been updated.
     */
    public interface OnAnswerChangedListener{
        void onAnswerChanged(int position);
    }
}
