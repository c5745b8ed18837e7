package app.ads;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.util.List;

/**
 * Styles parts of a text: every place where an item's text occurs gets the item's size, colour
 * and, if asked, bold.
 */
public final class SpanHelper {

    private SpanHelper() {
    }

    /**
     * sizePx is in pixels and color is a packed color int.
     */
    public static class SpanItem {
        final String text;
        final int sizePx;
        final int color;
        final boolean bold;

        public SpanItem(String text, int sizePx, int color, boolean bold) {
            this.text = text;
            this.sizePx = sizePx;
            this.color = color;
            this.bold = bold;
        }
    }

    public static CharSequence build(Context context, String text, List<SpanItem> items) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Items apply in list order; where two items' texts overlap, both sets of spans stay.
        for (SpanItem item : items) {
            // An empty text would match at the same index forever without moving on, so it is
            // skipped.
            if (item.text == null || item.text.isEmpty()) {
                continue;
            }
            // Matches are found in the plain text and never overlap: "aa" in "aaa" is styled only
            // at 0 to 2.
            int start = text.indexOf(item.text);
            while (start >= 0) {
                int end = start + item.text.length();
                builder.setSpan(new AbsoluteSizeSpan(item.sizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(item.color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (item.bold) {
                    builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                start = text.indexOf(item.text, end);
            }
        }
        return builder;
    }
}
