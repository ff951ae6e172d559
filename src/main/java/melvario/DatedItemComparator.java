/*
 * Passes the second item's date before the first's into compareValues, so a null date sorts after
 * every non-null date.
 */
package melvario;

import java.util.Comparator;

// Orders dated items newest first.
public final class DatedItemComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return kotlin.comparisons.ComparisonsKt.compareValues((((DatedItem)second)).getDate(), (((DatedItem)first)).getDate());
    }
}
