package app.cashier;

import com.peltara.plugin.billing.cashier.CashierClientResponseException;

import app.di.components.ServiceLocator;
import functions.ObservableFactory;

import rx.Observable;

/**
 * Sends a purchase's signed data, signature and plan to the cashier when called.
 */
public final class UpdateAccountTask implements ObservableFactory {
    public final CashierClient client;
    public final String signedData;
    public final String signature;
    public final String plan;

    public UpdateAccountTask(CashierClient cashierClient, String signedData, String signature, String plan) {
        this.client = cashierClient;
        this.signedData = signedData;
        this.signature = signature;
        this.plan = plan;
    }

    @Override
    public final Object call() {
        String signedData = this.signedData;
        String signature = this.signature;
        String plan = this.plan;
        CashierClient cashierClient = this.client;
        cashierClient.getClass();
        Observable result;
        try {
            ServiceLocator serviceLocator = cashierClient.updateAccountWithPurchase(signedData, signature, plan);
            result = rx.internal.util.ScalarSynchronousObservable.create(serviceLocator);
        } catch (CashierClientResponseException e) {
            // The message speaks of retry, but this task does not retry. It logs the failure and
            // emits it as an error Observable.
            CashierClient.logger.error("Failed to update cashier, entering into retry", e);
            result = Observable.error(e);
        }

        return result;
    }
}
