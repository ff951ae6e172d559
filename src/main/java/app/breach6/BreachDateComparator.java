/*
 * Orders breach items by publish date. Each date becomes epoch milliseconds, or null when missing,
 * and the pair goes to a nullable comparison helper, which decides where missing dates fall.
 */
package app.breach6;

import java.util.Comparator;
import java.util.Date;

import ordering.ComparisonUtils;

public final class BreachDateComparator<T>
    implements Comparator {
    // Arguments are compared in reverse, so newer publish dates come first.
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Any argument that is not a BreachItem fails here with a ClassCastException.
        BreachItem breachItem = (BreachItem) obj;
        BreachItem breachItem2 = (BreachItem) obj2;
        Date secondDate = breachItem2.getPublishDate();
        Long secondTime = secondDate != null ? Long.valueOf(secondDate.getTime()) : null;
        Date firstDate = breachItem.getPublishDate();
        return ComparisonUtils.compareNullable(secondTime, firstDate != null ? Long.valueOf(firstDate.getTime()) : null);
    }
}
