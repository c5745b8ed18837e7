/*
 * Draws a fixed grid of 48 idiom cells from a SparseArray keyed by cell position and tracks which
 * answer cell is selected. A cell's look comes from its entry's all-right, answer-position,
 * submitted and right flags. Positions with no entry draw as empty no-data cells. Tapping an open
 * answer cell first reopens the previous selection if that cell was submitted wrong. It then
 * redraws the old and new cells, reports the tap and makes the tapped cell the selection.
 */
package com.belvalix.answer.home.answer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannevel.box.R;
import com.belvalix.answer.home.answer.entity.QuestionEntity;

public class IdiomAdapter extends RecyclerView.Adapter {
    private SparseArray<QuestionEntity.IdiomDataEntry> idiomData;
    private Context context;
    /**
     * Starts at 0, so the first tap treats cell 0 as the previous selection even if nothing was
     * picked.
     */
    private int selectedPosition;
    private OnIdiomClickListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindIdiom((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public IdiomAdapter(Context context, SparseArray<QuestionEntity.IdiomDataEntry> idiomData, OnIdiomClickListener listener) {
        this.context = context;
        this.idiomData = idiomData;
        this.listener = listener;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.idiom_item, parent, false);
        return new ViewHolder(view);
    }

    public void bindIdiom(ViewHolder holder, final int position) {
        // Reset up front because only the submitted-but-wrong branch shows it again.
        holder.errorImage.setVisibility(View.GONE);

        // Slots missing from the sparse array draw as empty "no data" cells, and a listener left by
        // an earlier slot is cleared.
        if (idiomData.get(position) != null) {
            final QuestionEntity.IdiomDataEntry idiomEntry = idiomData.get(position);

            // Default text color. Only the all-right and submitted-right branches switch it to
            // white.
            holder.descText.setTextColor(Color.parseColor("#49341D"));
            // The all-right flag is tested first, so it overrides the answer-position, submit and
            // right flags.
            if (idiomEntry.getIsAllRight() == 1) {//全部都对了！！！
                holder.descText.setText(idiomEntry.getDesc());
                holder.descText.setTextColor(Color.WHITE);
                holder.descText.setBackgroundResource(R.drawable.idiom_item_all_right);
            } else if (idiomEntry.getIsAnswerPosition() == 0) {//正常显示
                holder.descText.setText(idiomEntry.getDesc());
                holder.descText.setBackgroundResource(R.drawable.idiom_item_normal);
            } else {
                if (idiomEntry.getIsSubmit() == 1) {//已经提交了。
                    holder.descText.setText(idiomEntry.getDesc());
                    if (idiomEntry.getIsRight() == 1) {
                        holder.descText.setTextColor(Color.WHITE);
                        holder.descText.setText(idiomEntry.getDesc());
                        holder.descText.setBackgroundResource(R.drawable.idiom_item_right);
                    } else {
                        holder.descText.setText(idiomEntry.getDesc());
                        holder.errorImage.setVisibility(View.VISIBLE);
                        holder.descText.setBackgroundResource(R.drawable.idiom_item_error);
                    }
                } else {//未提交。
                    // An unsubmitted answer cell hides its text and is highlighted only while it
                    // is the selected position.
                    holder.descText.setText("");
                    if (selectedPosition == position) {//点击position
                        holder.descText.setBackgroundResource(R.drawable.idiom_item_sel);
                    } else {
                        holder.descText.setBackgroundResource(R.drawable.idiom_item_normal);
                    }
                }
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (idiomEntry.getIsRight() == 1) return;
                    if (idiomEntry.getIsAnswerPosition() == 0) return;
                    if (idiomData.get(selectedPosition) != null) {
                        QuestionEntity.IdiomDataEntry beforeIdiom = idiomData.get(selectedPosition);
                        // Example: the previous cell was submitted with isRight 0 and isAllRight
                        // 0, so isSubmit goes back to 0 and the cell redraws empty and selectable
                        // again. A right or all-right previous cell is left as it is.
                        if (beforeIdiom.getIsRight() == 0 && beforeIdiom.getIsAllRight() == 0) {
                            if (beforeIdiom.getIsSubmit() == 1) {
                                beforeIdiom.setIsSubmit(0);
                            }
                        }
                    }
                    // These only schedule rebinds, which run on a later layout pass after
                    // selectedPosition is updated below. The tapped cell then draws as selected
                    // and the old one as normal.
                    notifyItemChanged(selectedPosition);
                    notifyItemChanged(position);
                    if (listener != null) {
                        // The listener runs while selectedPosition still holds the previous cell,
                        // and it gets the same entry object the adapter holds.
                        listener.onIdiomClick(position, idiomEntry);
                    }
                    selectedPosition = position;
                }
            });
        } else {
            holder.descText.setText("");
            holder.descText.setBackgroundResource(R.drawable.idiom_item_no_data);
            // Clearing the listener stops a reused holder from acting on the entry of another
            // position.
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // Fixed whatever the array holds, so entries keyed at 48 or above never show and missing
        // keys below it draw as no-data cells.
        return 48;
    }

    public interface OnIdiomClickListener {
        void onIdiomClick(int position, QuestionEntity.IdiomDataEntry idiomEntry);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView descText;
        private ImageView errorImage;

        public ViewHolder(View itemView) {
            super(itemView);
            this.descText = itemView.findViewById(R.id.tv_desc);
            this.errorImage = itemView.findViewById(R.id.img_error);
        }
    }
}
