package billing;

import account2.AccountSettingsProvider;
import app.init2.Callback;
import app.notifications.ActionDispatcher;
import app.callbacks8.ActionCallback;
import app.profile2.ResultMapper;
import app.state.SubscriberDispatcher;
import app.state.ValueMapper;
import app.vpn.CallbackDispatcher;
import app.bootstrap.DispatchingFunc1;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;
import rx.Observable;
import rx.Scheduler;

public final class PurchaseAcknowledger implements Callback {
    public final Logger logger = LoggerFactory.getLogger(PurchaseAcknowledger.class.getName());
    public final Scheduler ioScheduler;
    public final Scheduler mainScheduler;
    public final BillingPurchaseListener retryPolicy;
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
        this.retryPolicy = policy;
        this.prefs = prefs;
    }

    @Override
    public final void execute() {
        logger.info("handlePurchaseAcknowledgement");

        final Observable emitAccountSettings = this.purchaseStore.observeSettings();
        // This only throws NullPointerException early if observeSettings returned null. The result
        // is discarded.
        emitAccountSettings.getClass();
        // The result and error handlers at the end of the chain are built with this instance and
        // use its fields.
        emitAccountSettings.distinctUntilChanged()
                .map(new CallbackDispatcher(this, 10))
                .distinctUntilChanged()
                .filter(new ValueMapper(11))
                .flatMap(new DispatchingFunc1(this, 13))
                .filter(new SubscriberDispatcher(15))
                .flatMap(new ResultMapper(this, 13))
                .subscribeOn(this.ioScheduler)
                .observeOn(this.mainScheduler)
                .subscribe(new ActionDispatcher(this, 11), new ActionCallback(this, 11));
    }
}
