package app.ads;

import android.content.Context;

import com.lannevel.box.BaseApplication;

/**
 * The application context, as kept by BaseApplication.
 */
public final class AppContext {

    private AppContext() {
    }

    /**
     * Reads BaseApplication on every call; this class caches nothing.
     */
    public static Context get() {
        return BaseApplication.getContext();
    }
}
