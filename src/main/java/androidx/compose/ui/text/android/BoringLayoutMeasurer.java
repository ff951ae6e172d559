/*
 * Measures a single text with one paint and one text direction. getMetrics asks the platform
 * whether the text is "boring", meaning it fits one simple line. getWidth starts from those
 * metrics and falls back to the full desired width. getLongestLineWidth measures the longest
 * pieces between line-break opportunities. Each result is computed on first call and then cached
 * in a public field, so later calls return the stored value even if the text or paint changes.
 */
package androidx.compose.ui.text.android;

import android.os.Build;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;

import java.text.BreakIterator;
import java.util.PriorityQueue;

import kotlin.Pair;

import spans.ExtraSpacingSpan;
import spans.SpacingSpan;

public final class BoringLayoutMeasurer {
    private final CharSequence text;
    private final TextPaint paint;
    private final int textDirection;
    /**
     * A null value is a valid computed result here (the text is not boring), so metricsComputed,
     * not a null check, marks whether it has been filled.
     */
    public BoringLayout.Metrics metrics;
    public boolean metricsComputed;
    /**
     * NaN means not yet computed, for both this field and longestLineWidth.
     */
    public float width;
    public float longestLineWidth;

    public BoringLayoutMeasurer(CharSequence charSequence, TextPaint textPaint, int n) {
        this.text = charSequence;
        this.paint = textPaint;
        this.textDirection = n;
        this.width = Float.NaN;
        this.longestLineWidth = Float.NaN;
    }

    public final BoringLayout.Metrics getMetrics() {
        if (!this.metricsComputed) {
            TextDirectionHeuristic textDirectionHeuristic = TextDirectionConverter.toHeuristic(this.textDirection);
            CharSequence charSequence = this.text;
            TextPaint textPaint = this.paint;
            // API 33 and later use the isBoring overload that takes fallback line spacing; older
            // releases use the older path.
            this.metrics = Build.VERSION.SDK_INT >= 33 ? AccountPasswordMapping.isBoring(charSequence, textPaint, textDirectionHeuristic) : DetailPageCategory.isBoring(charSequence, textPaint, textDirectionHeuristic);
            this.metricsComputed = true;
        }
        return this.metrics;
    }

    public final float getWidth() {
        Float f;
        if (!Float.isNaN(this.width)) {
            return this.width;
        }
        BoringLayout.Metrics metrics = this.getMetrics();
        if (metrics != null) {
            f = Float.valueOf(metrics.width);
        } else {
            f = null;
        }
        // Non-boring text has null metrics, so its whole range is measured and rounded up, for
        // example 41.2 becomes 42.0.
        if (f == null) {
            CharSequence charSequence = this.text;
            f = Float.valueOf((float)Math.ceil(Layout.getDesiredWidth(charSequence, 0, charSequence.length(), this.paint)));
        }
        float f2 = f.floatValue();
        CharSequence charSequence = this.text;
        TextPaint textPaint = this.paint;
        // A non-zero width is padded when spacing spans or letter spacing are present.
        if (f2 != 0.0f && (charSequence instanceof Spanned && (((Spanned)charSequence).nextSpanTransition(-1, ((Spanned)charSequence).length(), SpacingSpan.class) != ((Spanned)charSequence).length() || ((Spanned)charSequence).nextSpanTransition(-1, ((Spanned)charSequence).length(), ExtraSpacingSpan.class) != ((Spanned)charSequence).length()) || textPaint.getLetterSpacing() != 0.0f)) {
            f2 += 0.5f;
        }
        this.width = f2;
        return this.width;
    }

    /**
     * Splits the text at line-break opportunities for the paint's locale. It keeps the ten
     * segments with the most characters in a min-heap ordered by KindComparator mode 0, so the
     * shortest kept segment sits at the head. It then measures only those kept segments. For
     * example, with segment lengths 3 through 14, the heap ends holding lengths 5 through 14.
     */
    public final float getLongestLineWidth() {
        if (Float.isNaN(this.longestLineWidth)) {
            CharSequence charSequence = this.text;
            TextPaint textPaint = this.paint;
            BreakIterator breakIterator = BreakIterator.getLineInstance(textPaint.getTextLocale());
            breakIterator.setText(new CharSequenceIterator(charSequence, charSequence.length()));
            PriorityQueue priorityQueue = new PriorityQueue(10, new KindComparator(0));
            int start = 0;
            int end = breakIterator.next();
            while (end != -1) {
                // Once ten segments are held, a new segment replaces the head only if it has
                // strictly more characters, so when lengths tie, the earlier segment stays.
                if (priorityQueue.size() < 10) {
                    priorityQueue.add(new Pair<>(start, end));
                } else {
                    Pair pair = (Pair)priorityQueue.peek();
                    if (pair != null && ((Number)pair.getSecond()).intValue() - ((Number)pair.getFirst()).intValue() < end - start) {
                        priorityQueue.poll();
                        priorityQueue.add(new Pair<>(start, end));
                    }
                }
                start = end;
                end = breakIterator.next();
            }
            float f = 0.0f;
            // The pixel width can differ from the character count, so each kept segment is
            // measured and the largest width wins. An empty text yields 0.
            for (Object entry: priorityQueue) {
                Pair pair = (Pair)entry;
                f = Math.max(f, Layout.getDesiredWidth(charSequence, ((Number)pair.getFirst()).intValue(), ((Number)pair.getSecond()).intValue(), textPaint));
            }
            this.longestLineWidth = f;
            return f;
        }
        return this.longestLineWidth;
    }
}
