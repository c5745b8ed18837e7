// Stand-in for the union ad SDK's PxUtils: dp to px at the context's density (the system's when none is given).
package com.lannevel.union.sdk.utils;

import android.content.Context;
import android.content.res.Resources;

public class PxUtils {

    private PxUtils() {
    }

    public static int dpToPx(Context context, int dp) {
        float density = context == null ? Resources.getSystem().getDisplayMetrics().density
                : context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
