package app.ads;

import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the rows of a WheelView: how many there are and the view for each index. A row view
 * that scrolled out of the reel comes back as convertView so it can be reused.
 */
public abstract class WheelViewAdapter {

    public abstract int getItemCount();

    /**
     * index is always within 0 to getItemCount() - 1. convertView may be null; a returned view
     * must not already have a parent, since the reel adds it.
     */
    public abstract View getItemView(int index, View convertView, ViewGroup parent);
}
