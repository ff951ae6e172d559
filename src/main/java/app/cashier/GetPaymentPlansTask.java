package app.cashier;

import com.peltara.plugin.billing.cashier.CashierClientResponseException;

import app.logging5.PaymentPlanResult;
import functions.ObservableFactory;

import rx.Observable;

public final class GetPaymentPlansTask implements ObservableFactory {
    public final CashierClient client;
    public final String country;
    public final String type;
    public final String tiers;

    public GetPaymentPlansTask(CashierClient cashierClient, String country, String type) {
        this.client = cashierClient;
        this.country = country;
        this.type = type;
        this.tiers = "all";
    }

    @Override
    public final Object call() {
        String country = this.country;
        String type = this.type;
        String tiers = this.tiers;
        CashierClient cashierClient = this.client;
        cashierClient.getClass();
        Observable result;
        try {
            PaymentPlanResult result2 = cashierClient.fetchPaymentPlans(country, type, tiers);
            result = rx.internal.util.ScalarSynchronousObservable.create(result2);
        } catch (CashierClientResponseException e) {
            result = Observable.error(e);
        }

        return result;
    }
}
