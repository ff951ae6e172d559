/*
 * Deferred factory behind CashierClient.checkSafeBrowsing. Each call() builds a fresh map of
 * device fields and passes it with the code to redeemBulkLicense. It returns the outcome through
 * Observable.just, or a CashierClientResponseException through Observable.error.
 */
package app.cashier;

import com.peltara.plugin.billing.cashier.CashierClientResponseException;

import billing2.SafeBrowsingOutcome;
import functions.ObservableFactory;

import java.util.HashMap;

import rx.Observable;

public final class RedeemBulkLicenseTask implements ObservableFactory<SafeBrowsingOutcome> {
    public final CashierClient client;
    public final String code;

    public RedeemBulkLicenseTask(CashierClient cc, String code) {
        this.client = cc;
        this.code = code;
    }

    @Override
    public final Observable<SafeBrowsingOutcome> call() {
        CashierClient cashier = this.client;
        String string = this.code;
        Observable<SafeBrowsingOutcome> result;
        cashier.getClass();
        try {
            // A new map for each call, because redeemBulkLicense adds state and payment to it in
            // place.
            HashMap<String, Object> params = new HashMap<>();
            cashier.addDeviceParams(params);
            SafeBrowsingOutcome outcome = cashier.redeemBulkLicense(string, params);
            result = Observable.just(outcome);
        } catch (CashierClientResponseException e) {
            result = Observable.error(e);
        }
        return result;
    }
}
