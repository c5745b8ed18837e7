package widget;

import com.lannevel.box.R;

/**
 * The footer layouts of a load-more list: one while loading, one offering a retry after a failed
 * load, and one saying there is nothing more.
 */
public class LayoutResources {
    private static LayoutResources instance;

    public int loadingLayoutRes;
    public int retryLayoutRes;
    public int noMoreLayoutRes;

    public static synchronized LayoutResources getInstance() {
        if (instance == null) {
            instance = new LayoutResources();
        }
        return instance;
    }

    /** Sets the three footers to the app's own layouts. */
    public LayoutResources withDefaults() {
        loadingLayoutRes = R.layout.load_more_loading;
        retryLayoutRes = R.layout.load_more_retry;
        noMoreLayoutRes = R.layout.load_more_no_more;
        return this;
    }
}
