package app.ads;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads images from a url into an ImageView with Glide.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void load(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }

    /** The placeholder shows while loading and stays when the load fails. */
    public static void load(ImageView view, String url, int placeholderRes) {
        Glide.with(view).load(url).placeholder(placeholderRes).error(placeholderRes).into(view);
    }
}
