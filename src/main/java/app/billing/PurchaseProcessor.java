/*
 * Takes a Purchase, its billing history entry and a response code, and returns an Observable of
 * BillingResponseCode values.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import billing.BillingResponseCode;
import billing2.BillingHistoryEntry;

import rx.Observable;

public interface PurchaseProcessor {

    Observable<BillingResponseCode> processPurchase(Purchase purchase, BillingHistoryEntry billingHistoryEntry, BillingResponseCode billingResponseCode);
}
