/*
 * Requests payment plan status for a BillingType, emitting PaymentPlanResult values through an
 * Observable.
 */
package app.billing;

import app.logging5.PaymentPlanResult;
import billing2.BillingRepository.BillingType;

import rx.Observable;

public interface UpgradeStatusSource {

    Observable<PaymentPlanResult> requestStatus(BillingType billingType);
}
