package app.billing2;

import gz.b_2;

/**
 * Every subclass must return a non-null code; BasePlan and the adapter enforce it.
 */
public abstract class Plan {
    @b_2("code") public abstract String getCode();
    @b_2("receipt") public abstract String getReceipt();
    @b_2("billingMethod") public abstract String getBillingMethod();
    @b_2("name") public abstract String getName();
}
