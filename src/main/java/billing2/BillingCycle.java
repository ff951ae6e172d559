/*
 * Immutable holder of the unit in which a billing cycle is measured.
 */
package billing2;

public final class BillingCycle {

    public final CycleUnit unit;

    public enum CycleUnit {
        SECOND,
        DAY,
        MONTH,
        INFINITE
    }

    public BillingCycle(CycleUnit unit) {
        this.unit = unit;
    }
}
