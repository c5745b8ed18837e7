package com.belvalix.answer.customview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Linear layout manager for the answer options: the options are laid out in full with the page,
 * so the list itself never scrolls vertically (a drag on it does not move the options).
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        // RecyclerView checks this before moving on a drag or fling, so vertical gestures never
        // scroll the list.
        return false;
    }
}
