/*
 * Hands a_2.a the second AppSecurityResult's getDate().getTime() value before the first's,
 * reversing argument order, and returns the result unchanged.
 */
package insight;

import com.peltara.appssecurity.security.AppSecurityResult;

import java.util.Comparator;

public final class AppsSecurityEventComparator<T> implements Comparator {
    @Override
    public final int compare(final Object t, final Object t2) {
        return mq0.a_2.a(((AppSecurityResult) t2).getDate().getTime(), ((AppSecurityResult) t).getDate().getTime());
    }
}
