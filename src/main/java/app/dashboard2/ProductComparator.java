/*
 * Orders DeviceCautionThreat objects by their type enum's declaration order, passing both ordinals
 * to mq0.a_2.a; arguments of any other class throw ClassCastException.
 */
package app.dashboard2;

import app.devicescan.DeviceCautionThreat;

import java.util.Comparator;

public final class ProductComparator<T> implements Comparator {
    @Override
    public final int compare(Object lhs, Object rhs) {
        return mq0.a_2.a(((DeviceCautionThreat) lhs).type.ordinal(), ((DeviceCautionThreat) rhs).type.ordinal());
    }
}
