/*
 * Computes the pixel bounds of a text range. Plain text, or text without metric-affecting span
 * changes in the range, is measured once with the given paint. Otherwise the range is cut at span
 * transitions, and each run is measured with a paint updated by its spans. The run bounds are then
 * merged into one rectangle.
 */
package androidx.compose.ui.text.android;

import android.graphics.Rect;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class TextBounds {
    public static final Rect measureBounds(TextPaint textPaint, CharSequence charSequence, int start, int end) {
        // Starting the search at start - 1 also catches a transition exactly at start. A result
        // equal to end means no metric-affecting span begins or ends inside the range.
        if (charSequence instanceof Spanned && ((Spanned)charSequence).nextSpanTransition(start - 1, end, MetricAffectingSpan.class) != end) {
            Rect rect = new Rect();
            Rect runBounds = new Rect();
            TextPaint spanPaint = new TextPaint();
            while (start < end) {
                int next = ((Spanned)charSequence).nextSpanTransition(start, end, MetricAffectingSpan.class);
                MetricAffectingSpan[] spans = ((Spanned)charSequence).getSpans(start, next, MetricAffectingSpan.class);
                // The paint is reset from the base paint for each run, so one run's span styling
                // never leaks into the next.
                spanPaint.set(textPaint);
                for (MetricAffectingSpan metricAffectingSpan : spans) {
                    // Zero-length spans are skipped and do not change the paint.
                    if (((Spanned)charSequence).getSpanStart(metricAffectingSpan) == ((Spanned)charSequence).getSpanEnd(metricAffectingSpan)) continue;
                    metricAffectingSpan.updateMeasureState(spanPaint);
                }
                Job2.getTextBounds(spanPaint, charSequence, start, next, runBounds);
                // Widths add up while left stays 0. Top takes the minimum and bottom the maximum,
                // so runs of widths 10 and 12, with tops -8 and -11, give right 22 and top -11.
                rect.right += runBounds.width();
                rect.top = Math.min(rect.top, runBounds.top);
                rect.bottom = Math.max(rect.bottom, runBounds.bottom);
                start = next;
            }
            return rect;
        }
        Rect rect = new Rect();
        Job2.getTextBounds(textPaint, charSequence, start, end, rect);
        return rect;
    }
}
