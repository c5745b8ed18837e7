package app.ads;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;

import org.xml.sax.XMLReader;

/**
 * Handles the tags that Html leaves to a tag handler: &lt;del&gt; and &lt;s&gt; strike the text
 * through, &lt;ins&gt; underlines it (older Android versions hand these tags here). Other tags
 * keep their text unstyled.
 */
public class HtmlTagHandler implements Html.TagHandler {

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        Object span;
        if ("del".equalsIgnoreCase(tag) || "s".equalsIgnoreCase(tag)) {
            span = new StrikethroughSpan();
        } else if ("ins".equalsIgnoreCase(tag)) {
            span = new UnderlineSpan();
        } else {
            return;
        }
        if (opening) {
            // A zero-length marker remembers where the tag opened.
            output.setSpan(new Mark(tag), output.length(), output.length(), Spanned.SPAN_MARK_MARK);
            return;
        }
        Mark mark = lastMark(output, tag);
        if (mark == null) {
            return;
        }
        int start = output.getSpanStart(mark);
        output.removeSpan(mark);
        if (start < output.length()) {
            output.setSpan(span, start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static Mark lastMark(Editable output, String tag) {
        Mark[] marks = output.getSpans(0, output.length(), Mark.class);
        for (int i = marks.length - 1; i >= 0; i--) {
            if (marks[i].tag.equalsIgnoreCase(tag)) {
                return marks[i];
            }
        }
        return null;
    }

    private static class Mark {
        final String tag;

        Mark(String tag) {
            this.tag = tag;
        }
    }
}
