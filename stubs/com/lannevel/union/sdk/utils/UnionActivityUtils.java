// Stand-in for the union ad SDK's UnionActivityUtils: knows the activity in front. It follows the activities of
// the application whose context AdTool was given (it starts with AdTool.initialize).
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.lannevel.adx.sdk.AdTool;

import java.lang.ref.WeakReference;

public class UnionActivityUtils {

    private static volatile UnionActivityUtils instance;

    private WeakReference<Activity> current = new WeakReference<>(null);

    private Application tracked;

    private UnionActivityUtils() {
    }

    // Follows the application of AdTool's context; a new one (AdTool initialized again) is followed from then on.
    private synchronized void track() {
        Context context = AdTool.getAdTool().getContext();
        if (context != null && context.getApplicationContext() instanceof Application
                && context.getApplicationContext() != tracked) {
            tracked = (Application) context.getApplicationContext();
            tracked.registerActivityLifecycleCallbacks(new Tracker());
            current = new WeakReference<>(null);
        }
    }

    public static UnionActivityUtils getInstance() {
        if (instance == null) {
            synchronized (UnionActivityUtils.class) {
                if (instance == null) {
                    instance = new UnionActivityUtils();
                }
            }
        }
        instance.track();
        return instance;
    }

    /** The activity in front, or null when none is. */
    public Activity getCurrentActivity() {
        return current.get();
    }

    private class Tracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            current = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            current = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (current.get() == activity) {
                current = new WeakReference<>(null);
            }
        }
    }
}
