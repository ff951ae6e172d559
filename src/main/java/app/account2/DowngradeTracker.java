/*
 * Works out the account's tier label and can send a dated downgrade analytics event. Run as a
 * startup callback, execute stores the current tier from the saved settings in lastKnownTier. It
 * then subscribes to a stream that combines settings changes with the premium feature group and is
 * delayed on the given scheduler. Emissions go to callbacks bound to this tracker.
 */
package app.account2;

import com.peltara.shaded.slf4j.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import account2.AccountSettings;
import account2.AccountSettingsProvider;
import account2.AccountSettingsValue;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsEventImpl;
import app.analytics.AnalyticsListener;
import app.analytics8.SwitchAction;
import app.factory.SwitchCallback;
import features.FeatureGroup;
import app.init2.Callback;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.premium4.AccountStateManager;
import app.provisioning5.SettingsMapper;
import rx.Observable;
import rx.Scheduler;

public final class DowngradeTracker implements Callback {

    public final Logger logger = LoggerFactory.getLogger(DowngradeTracker.class.getName());
    public final AccountStateManager accountSettingsStorage;
    public final AccountSettingsProvider accountSettingsRepo;
    public final FeatureGroup premiumFeatureSource;
    public final FeatureGroup premiumPlusTrialSource;
    public final Scheduler scheduler;
    public final AnalyticsListener analyticsTracker;
    /**
     * Stays "unknown" until execute stores the tier computed from the saved account settings.
     */
    public String lastKnownTier = "unknown";
    public final String tag;

    public DowngradeTracker(AccountStateManager accountSettingsStorage,
                            AccountSettingsProvider accountSettingsRepo,
                            FeatureGroup premiumFeatureSource,
                            FeatureGroup premiumPlusTrialSource,
                            Scheduler scheduler,
                            AnalyticsListener analyticsTracker,
                            String tag) {
        this.accountSettingsStorage = accountSettingsStorage;
        this.accountSettingsRepo = accountSettingsRepo;
        this.premiumFeatureSource = premiumFeatureSource;
        this.premiumPlusTrialSource = premiumPlusTrialSource;
        this.scheduler = scheduler;
        this.analyticsTracker = analyticsTracker;
        this.tag = tag;
    }

    /**
     * The premium group wins over the account type. Both groups enabled gives "pro_plus_trial",
     * and only the premium group gives "pro_plus". Otherwise the result is the type's own state,
     * or "unknown" when the type is null.
     */
    public String tierState(AccountSettings.AccountType accountType) {
        boolean premiumPlus = premiumFeatureSource.isEnabled();
        if (premiumPlus && premiumPlusTrialSource.isEnabled()) {
            return "pro_plus_trial";

        } else if (premiumPlus) {
            return "pro_plus";

        } else if (accountType != null) {
            return accountType.getState();

        } else {
            return "unknown";
        }
    }

    public void trackDowngrade(String event) {
        AnalyticsEventImpl.ImplBuilder implBuilder = AnalyticsEvent.builder();
        implBuilder.setType(AnalyticsEvent.EventType2.EVENT);
        implBuilder.name = event;
        // The timestamp uses the device's default time zone, with milliseconds and a numeric zone
        // offset.
        implBuilder.putString("Date Of Downgrade", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new Date()));
        AnalyticsEvent analyticsEvent = implBuilder.build();
        analyticsTracker.track(analyticsEvent);
    }

    @Override
    public void execute() {

        // The stored settings must be an AccountSettingsValue; any other AccountSettings type
        // makes this cast throw ClassCastException.
        final String tier = tierState(((AccountSettingsValue)
                accountSettingsStorage.getSettings()).accountType);
        lastKnownTier = tier;

        // distinctUntilChanged drops consecutive equal values, so repeated identical settings do
        // not re-trigger the combined stream.
        Observable<Boolean> observableAccountType = accountSettingsRepo.observeSettings()
                .filter(new SettingsMapper(7))
                .distinctUntilChanged();

        // combineLatest emits only after both streams have emitted once, then on each later
        // emission of either one. Combiner code 0 makes every combined value null.
        Observable<Boolean> integratedSupplier =
                Observable.combineLatest(observableAccountType, premiumFeatureSource.observeEnabled(), new BooleanCombiner(0));

        // startWith places an immediate null ahead of the delayed values, so the subscriber gets
        // one emission at once. Each combined value then arrives 2 seconds after it was produced.
        // Subscription work runs on the same scheduler used for the delay.
        integratedSupplier
                .delay(2, TimeUnit.SECONDS, scheduler)
                .startWith(null)
                .subscribeOn(scheduler)
                .subscribe(new SwitchCallback(this, 4),
                        new SwitchAction(this, 29));
    }
}
