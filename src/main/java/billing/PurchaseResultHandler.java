/*
 * Base for purchase-flow result handling. It keeps the schedulers, billing wrapper, account
 * settings, analytics, refreshable session store and activity, and subclasses supply onSuccess and
 * onError. Its one concrete method, followPremiumState, turns a redemption result into a stream
 * that races the account turning paid against a 15-second timer.
 */
package billing;

import android.app.Activity;

import java.util.concurrent.TimeUnit;

import account2.AccountSettings;
import app.analytics.AnalyticsListener;
import app.premium3.RedemptionResult;
import account2.AccountSettingsProvider;
import account2.Refreshable;
import billing2.BillingHistoryEntry;
import com.peltara.plugin.billing.android.giab.InAppBillingException;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;
import rx.Observable;
import rx.Scheduler;
import rx.Subscription;

/**
 * Handle onSuccess and onError callbacks from Purchase flow
 */
public abstract class PurchaseResultHandler {
    public final Logger logger = LoggerFactory.getLogger(PurchaseResultHandler.class.getName());
    public final Scheduler ioScheduler;
    public final Scheduler mainScheduler;
    public final InAppBillingManagerWrapper inAppBillingManager;
    public final AccountSettingsProvider accountSettings;
    public final AnalyticsListener analytics;
    public final Refreshable sessionStore;
    public final Activity activity;

    public Subscription launchSubscription;
    public Subscription purchaseSubscription;
    public BillingHistoryEntry mPaymentPlan;

    public PurchaseResultHandler(final Scheduler ioScheduler,
                                 final Scheduler mainScheduler,
                                 final InAppBillingManagerWrapper inAppBillingManager,
                                 final AccountSettingsProvider accountSettings,
                                 final AnalyticsListener analytics,
                                 final Refreshable sessionStore,
                                 final Activity activity) {
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.inAppBillingManager = inAppBillingManager;
        this.accountSettings = accountSettings;
        this.analytics = analytics;
        this.sessionStore = sessionStore;
        this.activity = activity;
    }

    /**
     * After a successful purchase status: WAITING_FOR_PREMIUM first, then SUCCESS_PREMIUM once the
     * account is paid, or PREMIUM_TIMEOUT if it is not within 15 seconds. Any other status is an
     * error.
     */
    public final Observable<RedemptionResult> followPremiumState(final RedemptionResult result) {
        if (result.status != RedemptionResult.RedemptionStatus.SUCCESS) {
            // The error is returned before any WAITING_FOR_PREMIUM, so a failed status emits
            // nothing but the error.
            return Observable.error(new InAppBillingException("In-app activation error"));
        }
        // take(1) completes after the first paid settings, so later settings changes produce no
        // second SUCCESS_PREMIUM.
        final Observable<RedemptionResult> premiumUpdates = accountSettings.observeSettings()
                .filter(AccountSettings::isPaid)
                .map(settings -> new RedemptionResult(RedemptionResult.RedemptionStatus.SUCCESS_PREMIUM, result.error))
                .take(1);
        final RedemptionResult timeout = new RedemptionResult(RedemptionResult.RedemptionStatus.PREMIUM_TIMEOUT, result.error);
        // amb mirrors whichever source emits first and unsubscribes the other. An account paid
        // after 3 seconds yields WAITING_FOR_PREMIUM then SUCCESS_PREMIUM, and the timer is
        // dropped. An account still unpaid at 15 seconds yields WAITING_FOR_PREMIUM then
        // PREMIUM_TIMEOUT, and settings stop being observed. The delay runs on the main scheduler,
        // so the timeout arrives there.
        return Observable.amb(premiumUpdates, Observable.just(timeout).delay(15L, TimeUnit.SECONDS, mainScheduler))
                .startWith(new RedemptionResult(RedemptionResult.RedemptionStatus.WAITING_FOR_PREMIUM, result.error));
    }

    public abstract void onSuccess(RedemptionResult result);
    public abstract void onError(final Throwable throwable);
}
