/*
 * Acknowledges a stored Google Play Billing purchase once the account settings show a paid
 * account. execute builds an Rx pipeline from the settings stream that reduces each change to
 * whether a PRO account holds a "LastPurchasedToken" in PurchasePrefs. Each switch to true waits
 * for the billing client to report ready, then sends an acknowledgement with that token. The work
 * is subscribed on the I/O scheduler, and the response code or error is logged on the main
 * scheduler.
 */
package billing;

import account2.AccountSettings;
import account2.AccountSettingsProvider;
import android.text.TextUtils;
import app.init2.Callback;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingResult;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;
import rx.Emitter;
import rx.Observable;
import rx.Scheduler;

public final class PurchaseAcknowledger implements Callback {
    public final Logger logger = LoggerFactory.getLogger(PurchaseAcknowledger.class.getName());
    public final Scheduler ioScheduler;
    public final Scheduler mainScheduler;
    /**
     * Supplies both the readiness check and the billing client, and receives each acknowledgement
     * response.
     */
    public final BillingPurchaseListener billingClientManager;
    public final AccountSettingsProvider purchaseStore;
    public final PurchasePrefs prefs;

    public PurchaseAcknowledger(final Scheduler ioScheduler,
                                final Scheduler mainScheduler,
                                final AccountSettingsProvider purchaseStore,
                                final BillingPurchaseListener policy,
                                final PurchasePrefs prefs) {
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.purchaseStore = purchaseStore;
        this.billingClientManager = policy;
        this.prefs = prefs;
    }

    @Override
    public final void execute() {
        logger.info("handlePurchaseAcknowledgement");

        final Observable<AccountSettings> emitAccountSettings = this.purchaseStore.observeSettings();
        // getClass throws NullPointerException here if observeSettings returned null, before the
        // chain is built.
        emitAccountSettings.getClass();
        // Once the account is paid while a purchase token is stored, the billing client is
        // connected and the purchase acknowledged.
        emitAccountSettings.distinctUntilChanged()
                .map(this::hasPurchaseToAcknowledge)
                .distinctUntilChanged()
                .filter(pending -> pending)
                .flatMap(pending -> billingClientManager.checkBillingReady())
                .filter(connected -> connected)
                .flatMap(connected -> performAcknowledgePurchase())
                .subscribeOn(this.ioScheduler)
                .observeOn(this.mainScheduler)
                .subscribe(result -> logger.info("purchase acknowledged: " + result.getResponseCode()),
                        error -> logger.error("error while acknowledging purchase", error));
    }

    /**
     * True only for a paid (PRO) account with a stored purchase token; a missing
     * "LastPurchasedToken" reads as "" and counts as no purchase.
     */
    private boolean hasPurchaseToAcknowledge(final AccountSettings settings) {
        return settings.accountType() == AccountSettings.AccountType.PRO
                && !TextUtils.isEmpty(prefs.preferences.getString("LastPurchasedToken", ""));
    }

    /**
     * Acknowledges the stored purchase token; the billing listener reports the result and clears
     * the token.
     */
    private Observable<BillingResult> performAcknowledgePurchase() {
        logger.info("performAcknowledgePurchase");
        // The token is read again here rather than passed along, so it is the value stored when
        // the acknowledgement starts.
        final AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(prefs.preferences.getString("LastPurchasedToken", ""))
                .build();
        // BUFFER holds the single result if downstream is not yet requesting; the listener sees
        // the response before the emitter forwards it to the logging subscriber.
        return Observable.create(emitter -> billingClientManager.getBillingClient().acknowledgePurchase(params, result -> {
            billingClientManager.onAcknowledgePurchaseResponse(result);
            emitter.onNext(result);
            emitter.onCompleted();
        }), Emitter.BackpressureMode.BUFFER);
    }
}
