/*
 * Shows a list of lucky-box icons. Each row loads its image by URL through ImageLoader and shows
 * the icon's description text. The list is held as given, and a null list shows no rows.
 */
package com.belvalix.answer.home.answer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannevel.box.R;
import com.belvalix.answer.home.answer.entity.LottieEntry;

import app.ads.ImageLoader;

import java.util.List;

public class LottieDialogAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<LottieEntry.DataBean.LuckyListBean.LuckyBoxIconBean> iconList;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public LottieDialogAdapter(Context context, List<LottieEntry.DataBean.LuckyListBean.LuckyBoxIconBean> iconList) {
        this.context = context;
        this.iconList = iconList;
    }

    /**
     * viewType is ignored; every row uses the same item layout.
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lottie_item, parent, false);
        return new ViewHolder(view);
    }

    public void bindItem(ViewHolder holder, int position) {
        LottieEntry.DataBean.LuckyListBean.LuckyBoxIconBean data = iconList.get(position);
        // A null entry skips binding, so a reused row keeps the icon and text it showed before.
        if (data != null) {
            ImageLoader.load(holder.iconImage, data.getIcon());
            holder.titleText.setText(data.getDesc());
        }
    }

    @Override
    public int getItemCount() {
        // Reads the list size on each call, so later changes to the same list object count once
        // the view is told to refresh.
        return iconList == null ? 0 : iconList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconImage;
        private TextView titleText;

        public ViewHolder(View itemView) {
            super(itemView);
            this.iconImage = itemView.findViewById(R.id.lottie_img);
            this.titleText = itemView.findViewById(R.id.lottie_title);
        }
    }
}
