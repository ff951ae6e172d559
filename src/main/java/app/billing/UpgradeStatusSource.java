package app.billing;

import app.logging5.LoggingStatus;
import billing2.BillingRepository.BillingType;

import rx.Observable;

/**
 * Requests status for one billing type and streams the results.
 */
public interface UpgradeStatusSource {

    Observable<LoggingStatus> requestStatus(BillingType billingType);
}
