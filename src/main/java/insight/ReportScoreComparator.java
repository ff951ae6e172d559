/*
 * Hands a_2.a the second item's threat score before the first's and returns its result; a null
 * threat throws NullPointerException.
 */
package insight;

import app.threats.IxveTecInfo;

import java.util.Comparator;

public final class ReportScoreComparator<T> implements Comparator {
    @Override
    public final  int compare(final Object t, final Object t2) {
        return mq0.a_2.a(((IxveTecInfo) t2).getThreat().getScore(), ((IxveTecInfo)t).getThreat().getScore());
    }
}
