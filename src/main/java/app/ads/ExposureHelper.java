package app.ads;

import com.lannevel.box.fragment.BaseFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * Page exposure: with(fragment).setEnabled(b).track() reports that the fragment's page was
 * shown, through EventReporter, when enabled.
 */
public final class ExposureHelper {

    private final BaseFragment fragment;
    /**
     * Starts false, so track() reports nothing unless setEnabled(true) was called first.
     */
    private boolean enabled;

    private ExposureHelper(BaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call returns a new helper, so an enabled flag set on one helper never carries over to
     * the next.
     */
    public static ExposureHelper with(BaseFragment fragment) {
        return new ExposureHelper(fragment);
    }

    public ExposureHelper setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * There is no once-only guard: every call while enabled logs another page_exposure event.
     */
    public void track() {
        if (!enabled) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The fragment must be non-null here. Its page name is the only parameter sent.
        params.put("page", fragment.getPageName());
        EventReporter.report("page_exposure", params);
    }
}
