package redeem;

import android.content.Intent;
import android.os.Build;

import account2.AccountSettingsProvider;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsEventImpl;
import app.analytics.AnalyticsListener;

import billing2.BillingRepository;

import app.callbacks4.CallbackDispatcher;

import com.peltara.shaded.slf4j.Logger;

import app.rx.dispatch.CaseDispatcher;

import app.factory.SwitchCallback;

import app.di.providers.ResultCallbackHandler;

import com.peltara.shaded.slf4j.LoggerFactory;

import app.partner.BrandingPreferencesMigrator;

import app.premium3.PremiumCallback;
import app.premium3.RedemptionResult;

import app.relay.RelayHandler;

import rx.Observable;
import rx.Scheduler;
import rx.internal.util.m_2;

import app.reactive.ValueSubject;

import subscription.CancellableGroup;
import subscription.CancellableGroups;

/**
 * This handler relay receives premium codes through the redeem intent
 * and attempts to redeem them.
 */
public final class RedeemCodeHandler implements RelayHandler {

    public final Logger logger = LoggerFactory.getLogger(RedeemCodeHandler.class.getName());

    public final ValueSubject<RedemptionResult> resultSubject =
            ValueSubject.create(RedemptionResult.INITIAL, true);
    public final CancellableGroup clock = CancellableGroups.create();
    public final BillingRepository codeClient;
    public final Scheduler scheduler;
    public final AccountSettingsProvider analytics;
    public final PremiumCallback settings;
    public final AnalyticsListener activityTracker;
    public final BrandingPreferencesMigrator redeemStore;
    public final Observable<Boolean> resultObservable;

    @Override
    public final String[] requiredPermissions() {
        // The same string as the only intent action handleIntent accepts.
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

    /**
     * A terminal result clears clock before subscribers see it. Only PREMIUM_TIMEOUT,
     * SUCCESS_PREMIUM and SUCCESS send the succeeded "SCL Activation" event, so a timeout is also
     * tracked as succeeded. Every other status is emitted without analytics.
     */
    public final void publishResult(RedemptionResult result, boolean hasTerminalResult) {
        if (hasTerminalResult) {
            clock.clear();
        }
        resultSubject.onNext(result);
        AnalyticsEvent analyticsEvent;
        switch (result.status) {
            case PREMIUM_TIMEOUT:
            case SUCCESS_PREMIUM:
            case SUCCESS:
                AnalyticsEvent.Builder builder = AnalyticsEventImpl.builder();
                builder.setType(AnalyticsEventImpl.Type.PROCESS);
                builder.name = "SCL Activation";
                builder.verb = AnalyticsEventImpl.Verb.SUCCEEDED;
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
        // Any other action is a caller error and throws rather than being ignored.
        if (!"com.peltara.billing.REDEEM_PREMIUM_CODE".equals(intent.getAction())) {
            throw new IllegalArgumentException("Unrecognized intent action: "
                                                       + intent.getAction());
        }
        // The code is null when the extra is missing and is passed on unchanged.
        String code = intent.getStringExtra("extra_premium_code");
        RedemptionResult.RedeemMode mode;
        // API 33 deprecates the untyped getSerializableExtra, so the typed helper is used there,
        // and older releases need the untyped call with a cast. Both paths give null when the
        // extra is absent, and the cast passes null through.
        if (Build.VERSION.SDK_INT >= 33) {
            mode = (RedemptionResult.RedeemMode) RedeemIntentExtras.getRedeemType(intent);
        } else {
            mode = (RedemptionResult.RedeemMode) intent.getSerializableExtra("extra_redeem_type");
        }
        Observable requestObservable = codeClient.checkSafeBrowsing(code)
                                                 .F(new ResultCallbackHandler(
                                                         this, mode, 1))
                                                 .z(new CaseDispatcher(
                                                         this, 11));
        // Emit the "request sent" state first, then the results of the request.
        Observable<RedemptionResult> cancellableRequestObservable = Observable.k(
                new m_2<>(
                        new RedemptionResult(RedemptionResult.Status.REQUEST_SENT, null)), requestObservable);
        cancellableRequestObservable.V(scheduler)
                                    .U(new SwitchCallback(this, 9),
                                            new CallbackDispatcher(this, 4));
    }

}
