package app.logging5;

import billing2.BillingHistoryResponse;

/**
 * The cashier's answer to a payment plans request: its HTTP status and the plans it lists.
 */
public final class PaymentPlanResult {
    public final int statusCode;
    public final BillingHistoryResponse response;

    public PaymentPlanResult(int statusCode, BillingHistoryResponse response) {
        this.statusCode = statusCode;
        this.response = response;
    }
}
