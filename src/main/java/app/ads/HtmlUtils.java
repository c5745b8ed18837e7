package app.ads;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

/**
 * HTML text to styled text; tags Html does not know go to the given tag handler.
 */
public final class HtmlUtils {

    private HtmlUtils() {
    }

    public static Spanned fromHtml(String source, Html.TagHandler tagHandler) {
        String html = source == null ? "" : source;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, null, tagHandler);
        }
        return Html.fromHtml(html, null, tagHandler);
    }
}
