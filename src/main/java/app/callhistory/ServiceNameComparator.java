/*
 * Orders BlockListItem rows by title with Kotlin compareValues, which puts a null title before any
 * non-null one and otherwise uses the titles' natural order.
 */
package app.callhistory;

import blocklist.BlockListItem;

import java.util.Comparator;

public final class ServiceNameComparator<T> implements Comparator {
    @Override
    public final int compare(final Object t, final Object t2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((BlockListItem) t).getTitle(), ((BlockListItem) t2).getTitle());
    }
}
