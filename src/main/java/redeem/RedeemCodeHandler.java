/*
 * Handles the redeem intent: it reads the code and mode extras, asks the billing repository about
 * the code, maps the outcome to a RedemptionResult, and for a SUCCESS waits for the account to
 * turn paid, with the work subscribed on the given scheduler. Subscribers to resultSubject first
 * see REQUEST_SENT, then each later result from onResult. When the redemption is on top of an
 * existing partner, a SUCCESS_PREMIUM result is held until resultObservable gives a value. The
 * pending subscription sits in clock, and a final publish clears it. Any error in the chain
 * becomes a FAILURE_EXCEPTION result, and the three success statuses are also tracked as an
 * analytics event.
 */
package redeem;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import account2.AccountSettings;
import account2.AccountSettingsProvider;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsEventImpl;
import app.analytics.AnalyticsListener;

import billing2.BillingRepository;
import billing2.SafeBrowsingOutcome;

import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

import app.partner.BrandingPreferencesMigrator;

import app.premium3.PremiumCallback;
import app.premium3.RedemptionResult;

import app.relay.RelayHandler;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;

import app.reactive.ValueSubject;

import rx.subscriptions.CompositeSubscription;

/**
 * This handler relay receives premium codes through the redeem intent
 * and attempts to redeem them.
 */
public final class RedeemCodeHandler implements RelayHandler {

    public final Logger logger = LoggerFactory.getLogger(RedeemCodeHandler.class.getName());

    /**
     * Holds INITIAL until the first redemption emits.
     */
    public final ValueSubject<RedemptionResult> resultSubject =
            ValueSubject.create(RedemptionResult.INITIAL, true);
    /**
     * Holds the pending waits started by onResult. A final publishResult clears it, which
     * unsubscribes them.
     */
    public final CompositeSubscription clock = new CompositeSubscription();
    public final BillingRepository codeClient;
    public final Scheduler scheduler;
    public final AccountSettingsProvider analytics;
    public final PremiumCallback settings;
    public final AnalyticsListener activityTracker;
    public final BrandingPreferencesMigrator redeemStore;
    /**
     * Its first value decides when a held premium result is published.
     */
    public final Observable<Boolean> resultObservable;

    @Override
    public final String[] requiredPermissions() {
        // Senders of the redeem intent must hold this permission.
        return new String[] { "com.peltara.billing.REDEEM_PREMIUM_CODE" };
    }

    public RedeemCodeHandler(BillingRepository codeClient,
                             Scheduler scheduler,
                             AccountSettingsProvider analytics,
                             PremiumCallback settings,
                             AnalyticsListener activityTracker,
                             BrandingPreferencesMigrator redeemStore,
                             Observable resultObservable) {
        this.codeClient = codeClient;
        this.scheduler = scheduler;
        this.analytics = analytics;
        this.settings = settings;
        this.activityTracker = activityTracker;
        this.redeemStore = redeemStore;
        this.resultObservable = resultObservable;
    }

    public final void publishResult(RedemptionResult result, boolean hasTerminalResult) {
        if (hasTerminalResult) {
            clock.clear();
        }
        resultSubject.onNext(result);
        AnalyticsEvent analyticsEvent;
        // PREMIUM_TIMEOUT is tracked as a succeeded activation just like SUCCESS and
        // SUCCESS_PREMIUM. Every other status is published without an event.
        switch (result.status) {
            case PREMIUM_TIMEOUT:
            case SUCCESS_PREMIUM:
            case SUCCESS:
                AnalyticsEventImpl.ImplBuilder builder = AnalyticsEvent.builder();
                builder.setType(AnalyticsEvent.EventType2.PROCESS);
                builder.name = "SCL Activation";
                builder.verb = AnalyticsEvent.EventVerb.SUCCEEDED;
                analyticsEvent = builder.build();
                break;
            default:
                analyticsEvent = null;
        }
        if (analyticsEvent != null) {
            activityTracker.track(analyticsEvent);
        }
    }

    @Override
    public final void handleIntent(Intent intent) {
        // Any other action throws instead of being ignored.
        if (!"com.peltara.billing.REDEEM_PREMIUM_CODE".equals(intent.getAction())) {
            throw new IllegalArgumentException("Unrecognized intent action: "
                                                       + intent.getAction());
        }
        // The code is passed on as read, null included when the extra is absent.
        String code = intent.getStringExtra("extra_premium_code");
        RedemptionResult.RedemptionMode mode;
        // The typed getSerializableExtra overload exists only from API 33, so older devices use
        // the untyped call and a cast.
        if (Build.VERSION.SDK_INT >= 33) {
            mode = (RedemptionResult.RedemptionMode) RedeemIntentExtras.getRedeemType(intent);
        } else {
            mode = (RedemptionResult.RedemptionMode) intent.getSerializableExtra("extra_redeem_type");
        }
        Observable<RedemptionResult> requestObservable = codeClient.checkSafeBrowsing(code)
                                                 .map(outcome -> toResult(outcome, mode))
                                                 .flatMap(this::awaitPremium);
        // Emit the "request sent" state first, then the results of the request.
        Observable<RedemptionResult> cancellableRequestObservable = Observable.concat(
                Observable.just(
                        new RedemptionResult(RedemptionResult.RedemptionStatus.REQUEST_SENT, null)), requestObservable);
        // Both the start state and the request run on the scheduler. An error anywhere in the
        // chain reaches onRedeemError instead of onResult.
        cancellableRequestObservable.subscribeOn(scheduler)
                                    .subscribe(this::onResult, this::onRedeemError);
    }

    /**
     * The cashier's answer to the redemption: statuses 100 and 210 are the ones that grant the
     * code's duration, and count as a redeemed code; any other status is a rejected code.
     */
    public final RedemptionResult toResult(SafeBrowsingOutcome outcome, RedemptionResult.RedemptionMode mode) {
        logger.info("Redeem code response status {} ({})", outcome.statusCode, mode);
        // For example, status 210 gives SUCCESS and 400 gives FAILURE_REJECTED.
        if (outcome.statusCode == 100 || outcome.statusCode == 210) {
            return new RedemptionResult(RedemptionResult.RedemptionStatus.SUCCESS, outcome.safeBrowsingError);
        }
        return new RedemptionResult(RedemptionResult.RedemptionStatus.FAILURE_REJECTED, outcome.safeBrowsingError);
    }

    /**
     * Only SUCCESS clears the stored code and waits for the account to turn premium: the first
     * paid account settings give SUCCESS_PREMIUM, and 15 seconds without them PREMIUM_TIMEOUT,
     * both after WAITING_FOR_PREMIUM and keeping the result's details. Every other status passes
     * as it is.
     */
    public final Observable<RedemptionResult> awaitPremium(RedemptionResult result) {
        if (result.status != RedemptionResult.RedemptionStatus.SUCCESS) {
            return Observable.just(result);
        }
        // Clears the stored code before waiting, so it is cleared even if the account never turns
        // paid.
        settings.onComplete();
        Observable<RedemptionResult> premiumUpdates = analytics.observeSettings()
                .filter(AccountSettings::isPaid)
                .map(accountSettings -> new RedemptionResult(RedemptionResult.RedemptionStatus.SUCCESS_PREMIUM, result.error))
                .subscribeOn(scheduler)
                .take(1);
        // amb keeps whichever source emits first and drops the other: a paid account seen at 4
        // seconds gives SUCCESS_PREMIUM and no timeout, while none by 15 seconds gives
        // PREMIUM_TIMEOUT.
        return Observable.amb(
                premiumUpdates,
                Observable.just(new RedemptionResult(RedemptionResult.RedemptionStatus.PREMIUM_TIMEOUT, result.error))
                        .delay(15L, TimeUnit.SECONDS, scheduler)
        ).startWith(new RedemptionResult(RedemptionResult.RedemptionStatus.WAITING_FOR_PREMIUM, result.error));
    }

    /**
     * A premium result redeemed on top of an existing partner first switches the stored partner
     * to the one the code names, and is published, as final, once the result observable gives
     * true. Every other result is published at once.
     */
    public final void onResult(RedemptionResult redemptionResult) {
        // The extra step applies only when isReady is true and a partner name is already stored.
        if (settings.isReady()) {
            BrandingPreferencesMigrator store = redeemStore;
            if (!TextUtils.isEmpty(store.getPartnerName())
                    && redemptionResult.status == RedemptionResult.RedemptionStatus.SUCCESS_PREMIUM) {
                String partner = redemptionResult.error.partner.toLowerCase(Locale.getDefault());
                if (!TextUtils.isEmpty(partner)) {
                    // The partner subject emits only when the name differs ignoring case, while
                    // the stored value is written every time.
                    if (!partner.equalsIgnoreCase(store.getPartnerName())) {
                        store.partnerNameSubject.onNext(partner);
                    }
                    // The partner name is stored lower-cased in the US locale, whatever the
                    // default locale is.
                    store.secureStorage.putStringSafe("campaign_partner_name", partner.toLowerCase(Locale.US));
                }
                // Only the first value counts: a false value publishes nothing, while an error
                // still publishes the result as final.
                clock.add(resultObservable.first()
                        .filter(ready -> ready)
                        .subscribeOn(scheduler)
                        .subscribe(ready -> publishResult(redemptionResult, true),
                                error -> publishResult(redemptionResult, true)));
                // Returns here so the held result is not also published at once.
                return;
            }
        }
        // Published as non-final, so any pending wait in clock stays subscribed.
        publishResult(redemptionResult, false);
    }

    /**
     * A failure result with no details is emitted, so subscribers still get an answer when
     * redemption throws.
     */
    public final void onRedeemError(Throwable error) {
        // Bypasses publishResult, so no analytics event is sent and clock is left as is.
        resultSubject.onNext(new RedemptionResult(RedemptionResult.RedemptionStatus.FAILURE_EXCEPTION, null));
        logger.warn("Error redemption BLP code", error);
    }

}
