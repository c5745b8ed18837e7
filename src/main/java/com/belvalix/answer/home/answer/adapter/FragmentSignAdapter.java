/*
 * Shows sign-in entries, each with an image, a label and a title, with text colored by status.
 * getItemViewType returns the position itself, so each row gets its own view type. That lets
 * inflateViewHolder give position 4 a left-variant layout, position 6 a right-variant one, and
 * every other position the plain layout. setSignList swaps in a new list and redraws all rows.
 */
package com.belvalix.answer.home.answer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lannevel.box.R;
import com.belvalix.answer.home.answer.entity.FragmentPhoneEntry;

import app.ads.ImageLoader;

import java.util.List;

public class FragmentSignAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<FragmentPhoneEntry.DataBean.SignListBean> signList;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSign((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public FragmentSignAdapter(Context context, List<FragmentPhoneEntry.DataBean.SignListBean> signList) {
        this.context = context;
        this.signList = signList;
    }

    /**
     * The plain layout is inflated first and replaced for types 4 and 6. Example: a list of 8
     * gives rows 0 to 3, 5 and 7 the plain layout.
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_sign_item, parent, false);
        if (viewType == 4) {
            view = LayoutInflater.from(context).inflate(R.layout.fragment_sign_item_left, parent, false);
        } else if (viewType == 6) {
            view = LayoutInflater.from(context).inflate(R.layout.fragment_sign_item_right, parent, false);
        }
        return new ViewHolder(view);
    }

    public void bindSign(ViewHolder holder, int position) {
        final FragmentPhoneEntry.DataBean.SignListBean data = signList.get(position);
        // A null entry is skipped and its row keeps whatever it last showed.
        if (data != null) {
            holder.titleText.setText(data.getLabel());
            holder.timeText.setText(data.getTitle());
            // Status 2 gets one fixed pair of text colors and every other status the other pair.
            // Both branches set both colors, so no earlier color carries over.
            if (data.getStatus() == 2) {
                holder.titleText.setTextColor(Color.parseColor("#A9511A"));
                holder.timeText.setTextColor(Color.parseColor("#FFF6D6"));
            } else {
                holder.titleText.setTextColor(Color.parseColor("#C8B0FC"));
                holder.timeText.setTextColor(Color.parseColor("#CBA7FF"));
            }
            ImageLoader.load(holder.icon, data.getImage(), R.drawable.fragment_sign_normal);
        }
    }

    @Override
    public int getItemCount() {
        return signList == null ? 0 : signList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView titleText;
        private TextView timeText;

        public ViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.img_icon);
            this.titleText = itemView.findViewById(R.id.tv_title);
            this.timeText = itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * The list is replaced, not copied, and notifyDataSetChanged rebinds every row. A null list
     * shows none.
     */
    public void setSignList(List<FragmentPhoneEntry.DataBean.SignListBean> signList) {
        this.signList = signList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
