package billing;

import android.app.Activity;

import app.analytics.AnalyticsListener;
import app.premium3.RedemptionResult;
import account2.AccountSettingsProvider;
import account2.Refreshable;
import billing2.BillingHistoryEntry;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;
import reactive.observers.Subscription;
import rx.Scheduler;

/**
 * Handle onSuccess and onError callbacks from Purchase flow
 */
public abstract class PurchaseResultHandler {
    /**
     * PurchaseStatusCall logs unrecognized status codes through this logger.
     */
    public final Logger logger = LoggerFactory.getLogger(PurchaseResultHandler.class.getName());
    public final Scheduler ioScheduler;
    public final Scheduler mainScheduler;
    public final AssetsFragment tracker;
    public final AccountSettingsProvider analytics;
    public final AnalyticsListener purchaseTracker;
    public final Refreshable sessionStore;
    public final Activity activity;

    /**
     * The constructor does not set these three, so they stay null until assigned elsewhere.
     */
    public Subscription resultSubscription;
    public Subscription subscription;
    public BillingHistoryEntry flow;

    public PurchaseResultHandler(final Scheduler ioScheduler,
                                 final Scheduler mainScheduler,
                                 final AssetsFragment tracker,
                                 final AccountSettingsProvider analytics,
                                 final AnalyticsListener purchaseTracker,
                                 final Refreshable sessionStore,
                                 final Activity activity) {
        this.ioScheduler = ioScheduler;
        this.mainScheduler = mainScheduler;
        this.tracker = tracker;
        this.analytics = analytics;
        this.purchaseTracker = purchaseTracker;
        this.sessionStore = sessionStore;
        this.activity = activity;
    }

    /**
     * Subclasses decide how a finished redemption and a failure are handled.
     */
    public abstract void onSuccess(RedemptionResult result);
    public abstract void onError(final Throwable throwable);
}
