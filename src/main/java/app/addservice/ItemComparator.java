/*
 * Returns mq0.a_2.a applied to the two BreachTitleItem titles in argument order; other element
 * types fail the cast.
 */
package app.addservice;

import app.breach4.BreachTitleItem;

import java.util.Comparator;

public final class ItemComparator<T> implements Comparator {
    @Override
    public final int compare(final Object t, final Object t2) {
        return mq0.a_2.a(((BreachTitleItem) t).getTitle(), ((BreachTitleItem) t2).getTitle());
    }
}
