package app.ads;

import android.content.Context;

/**
 * dp to pixel conversion.
 */
public final class DensityUtil {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private DensityUtil() {
    }

    /** Rounds to the nearest pixel, e.g. 16 dp at density 1.5 gives 24 px. */
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // The int cast truncates toward zero, so adding 0.5 rounds to the nearest pixel only when
        // the product is zero or positive.
        return (int) (dp * density + 0.5f);
    }
}
