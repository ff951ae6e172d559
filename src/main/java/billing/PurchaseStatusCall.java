/*
 * Builds, on each call, a one-item Observable whose RedemptionResult is chosen from the expected
 * billing response code given at construction, and logs through the handler's logger when that
 * code is not OK.
 */
package billing;

import app.premium3.RedemptionResult;
import functions.ObservableFactory;
import rx.Observable;

/**
 * Maps the billing response code to a {@link RedemptionResult}.
 */
public final class PurchaseStatusCall implements ObservableFactory<RedemptionResult> {
    public final PurchaseResultHandler handler;
    public final BillingResponseCode expectedStatus;

    public PurchaseStatusCall(final PurchaseResultHandler handler, final BillingResponseCode expectedStatus) {
        this.handler = handler;
        this.expectedStatus = expectedStatus;
    }

    @Override
    public final Observable<RedemptionResult> call() {
        final PurchaseResultHandler handler = this.handler;

        RedemptionResult redemptionResult;
        // Only OK maps to SUCCESS; every other code, whatever its value, becomes
        // FAILURE_EXCEPTION, and neither result carries an error.
        if (BillingResponseCode.OK == this.expectedStatus) {
            redemptionResult = new RedemptionResult(RedemptionResult.RedemptionStatus.SUCCESS, null);
        } else {
            handler.logger.warn("Status code not recognized");
            redemptionResult = new RedemptionResult(RedemptionResult.RedemptionStatus.FAILURE_EXCEPTION, null);
        }
        // The value is fixed before subscription and is emitted synchronously, followed by
        // completion, to each subscriber.
        return rx.internal.util.ScalarSynchronousObservable.create(redemptionResult);
    }
}
