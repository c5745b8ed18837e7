/*
 * Lists reward boxes, each with an icon, HTML top and bottom text, and a button whose look and tap
 * behavior come from button_status. Status 2 gives a red button. Tapping it passes true to the
 * optional OnRewardClickListener, then opens DailyLottieActivity from the activity AppManager
 * reports as current. Status 0 or 1 gives a gray button that ignores taps. The list is held as
 * given, and a null list shows no rows.
 */
package com.belvalix.answer.home.answer.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannevel.box.R;
import com.belvalix.answer.home.answer.DailyLottieActivity;
import com.belvalix.answer.home.answer.entity.LottieEntry;

import util.AppManager;
import app.ads.ImageLoader;
import app.ads.Logger;

import java.util.List;

public class BoxRewardItemAdapter extends RecyclerView.Adapter {
    /**
     * Public, and also set through setListener. In this adapter onRewardClick is only called with
     * true.
     */
    public OnRewardClickListener listener;
    private Context context;
    private List<LottieEntry.DataBean.LuckyListBean> rewardList;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindReward((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public void setListener(OnRewardClickListener listener) {
        this.listener = listener;
    }

    public BoxRewardItemAdapter(Context context, List<LottieEntry.DataBean.LuckyListBean> rewardList) {
        this.context = context;
        this.rewardList = rewardList;
    }

    /**
     * viewType is not used; every row inflates the same item layout.
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.box_reward_dialog_item, parent, false);
        return new ViewHolder(view);
    }

    public void bindReward(ViewHolder holder, final int position) {
        final LottieEntry.DataBean.LuckyListBean data = rewardList.get(position);
        // A null entry skips binding, so the holder keeps the content and click handler it showed
        // before.
        if (data != null) {
            ImageLoader.load(holder.icon, data.getBox_icon());
            holder.button.setText(data.getButton_desc());
            // Both descriptions are parsed as HTML, so tags in them style the text instead of
            // appearing in it.
            holder.bottomText.setText(Html.fromHtml(data.getBottom_desc()));
            holder.topText.setText(Html.fromHtml(data.getTop_desc()));
            int button_status = data.getButton_status();
            // Example: status 2 sets red and 0 or 1 sets gray, while any other value leaves
            // whatever background the reused view already had.
            if (button_status != 0 && button_status != 1) {
                if (button_status == 2) {
                    holder.button.setBackgroundResource(R.drawable.box_status_red);
                }
            }else{
                //不可開啟
                holder.button.setBackgroundResource(R.drawable.box_status_gray);
            }
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.d("bobge","data.getButton_action()"+data.getButton_action());
                    // Status is read again at tap time, so a change made to the bean after binding
                    // is honored. The whole condition holds only for status 2.
                    int button_status = data.getButton_status();
                    if (button_status != 0 && button_status != 1 && button_status == 2) {
                        if (listener != null) {
                            listener.onRewardClick(true);
                        }
                        // Started from AppManager's current activity rather than the adapter's
                        // context, and only after the listener has run.
                        AppManager.getInstance().getCurrentActivity().startActivity(new Intent(AppManager.getInstance().getCurrentActivity(), DailyLottieActivity.class));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return rewardList == null ? 0 : rewardList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView topText;
        private TextView bottomText;
        private TextView button;

        public ViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.img_level);
            this.topText = itemView.findViewById(R.id.tv_title);
            this.bottomText = itemView.findViewById(R.id.tv_desc);
            this.button = itemView.findViewById(R.id.tv_btn);
        }
    }

    public interface OnRewardClickListener {
        void onRewardClick(boolean success);
    }
}
