/*
 * Decides when the payment history should be checked, and sends a subscription event when the
 * billed amount first rises from zero. execute chooses between a chain driven by the feature
 * group's enabled state and a chain driven by the account settings, and the "SubscriptionEvenSent"
 * preference guards both. SubscriptionCheckFunction reads the same preference keys:
 * "SubscriptionEvenSent", "LatestBillingAmount" and "LastHistoryCheckedTime".
 */
package app.billing.subscription;

import account2.AccountSettingsProvider;

import app.animation.StringHelpers;

import app.bootstrap.DispatchingFunc1;

import app.callbacks4.CallbackDispatcher;

import app.callbacks8.ActionCallback;

import app.di.providers.ObjectFunction;

import app.events4.EventNotifier;

import features.FeatureGroup;

import app.init2.Callback;

import com.peltara.shaded.slf4j.LoggerFactory;

import app.notifications.NotificationCallback;

import app.receivers.SubscriptionNotifRequestReceiver;

import app.rx.dispatch.CaseDispatcher;

import app.state.ResultMapper;

import android.content.SharedPreferences;
import android.text.TextUtils;

import billing2.BillingHistory;
import billing2.BillingRepository;

import com.peltara.plugin.billing.cashier.CashierClientRestException;
import com.peltara.shaded.slf4j.Logger;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;

public final class BillingSubscriptionChecker implements Callback {
    public final BillingRepository billingClient;
    public final AccountSettingsProvider analytics;
    public final EventNotifier subscriptionNotifier;
    /**
     * Stored amount meaning that nothing non-zero has been recorded; a history check is due only
     * while "LatestBillingAmount" equals it.
     */
    public static final int ZERO_BILLING_AMOUNT = 0;
    public final Logger logger = LoggerFactory.getLogger(BillingSubscriptionChecker.class.getName());
    public final Scheduler ioScheduler;
    public final SharedPreferences preferences;
    public final FeatureGroup billingStateProvider;
    /**
     * 15 days, which is 1,296,000,000 milliseconds.
     */
    public static final long HISTORY_CHECK_INTERVAL = TimeUnit.DAYS.toMillis(15);
    public final Scheduler mainScheduler;

    public BillingSubscriptionChecker(BillingRepository billingRepository, Scheduler scheduler, Scheduler scheduler2, AccountSettingsProvider analyticsPlugin,
                                      EventNotifier eventNotifier, SharedPreferences sharedPreferences,
                                      FeatureGroup billingStateProvider) {
        this.billingClient = billingRepository;
        this.ioScheduler = scheduler;
        this.mainScheduler = scheduler2;
        this.analytics = analyticsPlugin;
        this.subscriptionNotifier = eventNotifier;
        this.preferences = sharedPreferences;
        this.billingStateProvider = billingStateProvider;
    }

    /**
     * Needs at least two entries, or it throws IndexOutOfBoundsException. Amounts [0.0, 9.99] send
     * "9.99" and set the sent flag; [5.0, 9.99] do nothing; a latest amount of 0.0 stores 0; a
     * negative latest amount changes nothing.
     */
    public final void recordBillingAmounts(List<BillingHistory> history) {
        BillingHistory firstBillingHistory = history.get(history.size() - 2);
        double latestBillingAmount = history.get(history.size() - 1).getAmount();
        double previousBillingAmount = firstBillingHistory.getAmount();
        if (latestBillingAmount > 0.0d) {
            if (previousBillingAmount == 0.0d) {
                this.subscriptionNotifier.sendEvent(String.valueOf(latestBillingAmount));
                this.preferences.edit().putBoolean("SubscriptionEvenSent", true).apply();
                return;
            }
            return;
        }
        if (latestBillingAmount == 0.0d) {
            StringHelpers.putInt(this.preferences, "LatestBillingAmount", (int) latestBillingAmount);
        }
    }

    /**
     * Static so it can act as an error callback that is given the checker. Only a
     * CashierClientRestException whose message contains "Network not available:" goes unlogged;
     * any other error is logged, a null one included.
     */
    public static void handleHistoryError(BillingSubscriptionChecker checker, Throwable th) {
        Logger logger = checker.logger;
        if (th != null && (th instanceof CashierClientRestException) && !TextUtils.isEmpty(th.getMessage()) && th.getMessage().contains("Network not available:")) {
            // A missing network is not reported as an error.
        } else {
            logger.error("Error while requesting payment history",th);
        }
    }

    @Override
    public final void execute() {
        if (this.billingStateProvider.isEnabled() && !this.preferences.getBoolean("SubscriptionEvenSent", false)) {
            // Each enabled-state value becomes a "check due" Boolean, repeated values are dropped,
            // and results arrive on the main scheduler.
            billingStateProvider.observeEnabled()
                    .map(new SubscriptionCheckFunction(this,0))
                    .distinctUntilChanged()
                    .filter(new ObjectFunction(10))
                    .flatMap(new CaseDispatcher(this, 12))
                    .observeOn(mainScheduler)
                    .subscribe(new NotificationCallback(this, 10), new CallbackDispatcher(this, 5));
        } else if (!analytics.getSettings().isActive()) {
            // In this branch the feature is off, the account settings are inactive and no event
            // has been sent yet; history is requested through SubscriptionCheckFunction kind 1.
            if (!preferences.getBoolean("SubscriptionEvenSent", false)) {
                analytics.observeSettings().distinctUntilChanged().map(new DispatchingFunc1(this, 14)).distinctUntilChanged().filter(new ResultMapper(16)).flatMap(new SubscriptionCheckFunction(this, 1))
                        .observeOn(mainScheduler)
                        .subscribe(new SubscriptionNotifRequestReceiver(this, 12), new ActionCallback(this, 12));
            } else {
                // An event was already sent and the settings are inactive, so all three keys
                // return to their defaults and a later run is treated as never checked.
                preferences.edit().putBoolean("SubscriptionEvenSent", false).apply();
                preferences.edit().putInt("LatestBillingAmount", (int) 0.0D).apply();
                preferences.edit().putLong("LastHistoryCheckedTime", 0L).apply();
            }
        }
    }
}
