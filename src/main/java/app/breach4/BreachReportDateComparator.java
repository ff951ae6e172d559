package app.breach4;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * A comparator for breach items relative to their publish date, newest first.
 */
public final class BreachReportDateComparator<T> implements Comparator {

    /**
     * Arguments are swapped, so newer dates sort first; compareValues ranks null lowest, so
     * undated items sort last, and two undated items compare equal.
     */
    @Override
    public final int compare(Object o0, Object o1) {
        BreachItem item1 = (BreachItem) o1;
        BreachItem item0 = (BreachItem) o0;
        Long t1 = item1.getPublishDate() != null ? item1.getPublishDate().getTime() : null;
        Long t0 = item0.getPublishDate() != null ? item0.getPublishDate().getTime() : null;
        return ComparisonsKt.compareValues(t1, t0);
    }
}
