/*
 * Inflates a row of three WheelView reels and sets each one up the same way: an ImageAdapter with
 * 10 items, 3 visible, cyclic, disabled and without shadows. Only the third reel receives the
 * scroll listener, through setScrolledListener.
 */
package com.belvalix.answer.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lannevel.box.R;
import com.belvalix.answer.customview.wheelView.WheelView;

import app.ads.OnWheelScrollListener;
import app.ads.WheelViewAdapter;

public class WheelLayout extends RelativeLayout {
    /**
     * Kept for ImageAdapter, which inflates item views with it.
     */
    private final Context context;
    private OnWheelScrollListener scrollListener;

    public WheelLayout(Context context) {
        this(context, null);
    }

    public WheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.wheel_layout, this);
        setupSlot(R.id.dialog_slot_1);
        setupSlot(R.id.dialog_slot_2);
        setupSlot(R.id.dialog_slot_3);
    }

    private void setupSlot(int slotId) {
        // findSlot relies on each of the three ids in wheel_layout being a WheelView, since the
        // generic findViewById result is returned as one.
        WheelView slot = findSlot(slotId);
        slot.setViewAdapter(new ImageAdapter());
        slot.setVisibleItems(3);
        if (slotId == R.id.dialog_slot_3) {
            // The listener is attached only to the third reel; one set after the constructor is
            // handed to the reel by setScrolledListener.
            if (this.scrollListener != null) {
                slot.addScrollingListener(this.scrollListener);
            }
        }
        slot.setCyclic(true);
        slot.setEnabled(false);
        slot.setDrawShadows(false);
    }

    private WheelView findSlot(int slotId) {
        return findViewById(slotId);
    }

    /**
     * Stores the listener in the field that setupSlot checks and passes it to the third reel's
     * addScrollingListener.
     */
    public void setScrolledListener(OnWheelScrollListener scrollListener) {
        this.scrollListener = scrollListener;
        findSlot(R.id.dialog_slot_3).addScrollingListener(scrollListener);
    }

    class ImageAdapter extends WheelViewAdapter {

        private ImageAdapter() {
        }

        @Override
        public View getItemView(int index, View convertView, ViewGroup parent) {
            // A recycled view is returned as it is; a new one is inflated from
            // item_dialog_tiger_img with no parent.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_dialog_tiger_img, null);
            }
            ImageView image = convertView.findViewById(R.id.iv_dialog_home_tiger);
            return convertView;
        }

        @Override
        public int getItemCount() {
            // Each reel has a fixed count of 10 items.
            return 10;
        }
    }
}
