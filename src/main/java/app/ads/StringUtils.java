package app.ads;

/**
 * String checks.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Null and zero length count as empty; whitespace counts as content.
     */
    public static boolean isNotEmpty(CharSequence s) {
        return s != null && s.length() > 0;
    }
}
