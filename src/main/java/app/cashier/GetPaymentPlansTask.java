/*
 * Deferred factory behind CashierClient.submitBilling. Each call() runs fetchPaymentPlans and
 * wraps the result with Observable.just, or wraps a CashierClientResponseException with
 * Observable.error, so the network call happens at subscription and a failure arrives as onError.
 */
package app.cashier;

import com.peltara.plugin.billing.cashier.CashierClientResponseException;

import app.logging5.PaymentPlanResult;
import functions.ObservableFactory;

import rx.Observable;

public final class GetPaymentPlansTask implements ObservableFactory<PaymentPlanResult> {
    public final CashierClient client;
    public final String country;
    public final String type;
    public final String tiers;

    public GetPaymentPlansTask(CashierClient cashierClient, String country, String type) {
        this.client = cashierClient;
        this.country = country;
        this.type = type;
        // Always "all", sent as the tiers parameter.
        this.tiers = "all";
    }

    @Override
    public final Observable<PaymentPlanResult> call() {
        String country = this.country;
        String type = this.type;
        String tiers = this.tiers;
        CashierClient cashierClient = this.client;
        cashierClient.getClass();
        Observable<PaymentPlanResult> result;
        try {
            // country holds the billing type and type holds the country code, which matches the
            // parameter order of fetchPaymentPlans.
            PaymentPlanResult result2 = cashierClient.fetchPaymentPlans(country, type, tiers);
            result = Observable.just(result2);
        } catch (CashierClientResponseException e) {
            result = Observable.error(e);
        }

        return result;
    }
}
