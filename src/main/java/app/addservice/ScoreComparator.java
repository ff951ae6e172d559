/*
 * Returns mq0.a_2.a applied to the two BreachPackageItem guid fields in argument order; other
 * element types fail the cast.
 */
package app.addservice;

import app.breach4.BreachPackageItem;

import java.util.Comparator;

public final class ScoreComparator<T> implements Comparator {
    @Override
    public final int compare(final Object t, final Object t2) {
        return mq0.a_2.a(((BreachPackageItem) t).guid, ((BreachPackageItem) t2).guid);
    }
}
