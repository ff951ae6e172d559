/*
 * Hands a_2.a the second BreachItem's publishDate before the first's, reversing argument order,
 * and returns its result.
 */
package insight;

import app.breach4.BreachItem;

import java.util.Comparator;

public final class AccountComparator<T> implements Comparator {
    @Override
    public final int compare(final Object t, final Object t2) {
        return mq0.a_2.a(((BreachItem) t2).publishDate, ((BreachItem)t).publishDate);
    }
}
