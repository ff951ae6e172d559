/*
 * Rx function shared by BillingSubscriptionChecker's chains, with kind choosing the job. Kind 0
 * turns a feature-enabled Boolean into whether a history check is due. Any other kind returns an
 * Observable that requests the payment history on the checker's io scheduler and gathers it into a
 * list.
 */
package app.billing.subscription;

import app.di.providers.SwitchingCallable;

import rx.functions.Func1;

import app.state.ResultMapper;


public final class SubscriptionCheckFunction implements Func1 {
    public final int kind;
    public final BillingSubscriptionChecker checker;

    public SubscriptionCheckFunction(BillingSubscriptionChecker checker, int kind) {
        this.kind = kind;
        this.checker = checker;
    }

    @Override
    public final Object call(Object obj) {
        BillingSubscriptionChecker billingChecker = this.checker;
        switch (kind) {
            case 0: {
                Boolean isFeatureEnabled = (Boolean) obj;

                // Due only if the feature is on, the stored amount is still zero, no event was
                // sent, and more than 15 days have passed since "LastHistoryCheckedTime". A time
                // that was never written reads as 0, which makes the gap huge, so the first check
                // is due. Because of Math.abs, a stored time in the future also counts by its
                // distance.
                if (!isFeatureEnabled || 
                        billingChecker.preferences.getInt("LatestBillingAmount",
                                BillingSubscriptionChecker.ZERO_BILLING_AMOUNT)!=
                                BillingSubscriptionChecker.ZERO_BILLING_AMOUNT || 
                                billingChecker.preferences.getBoolean("SubscriptionEvenSent",
                                        false) ||
                                Math.abs(System.currentTimeMillis() - 
                                        billingChecker.preferences.
                                        getLong("LastHistoryCheckedTime", 0)) <= 
                                BillingSubscriptionChecker.HISTORY_CHECK_INTERVAL)
                    return false;

                return true;
            }
            default:
                // Requests the payment history.
                return billingChecker.billingClient.requestPaymentHistory(1)
                        .l(new ResultMapper(17))
                        .filter(new SwitchingCallable(10))
                        .toList()
                        .subscribeOn(billingChecker.ioScheduler);
        }
    }
}
