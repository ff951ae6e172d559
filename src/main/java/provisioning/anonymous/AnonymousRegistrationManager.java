/*
 * Offers two rx flows, each gated by a boolean that is read once, when the method is called.
 * doAnonymousRegistration checks registrationRepository.isAvailable(). If that is false, it tracks
 * a start event, fetches the registration parameters and passes them to observeRegistration.
 * checkAnonymousRegistration checks eventTracker.isEnabled(). If that is false, it tracks a start
 * event and emits the access token from preferences. When the gate is true, either flow emits a
 * single null instead of doing any work.
 */
package provisioning.anonymous;

import com.peltara.shaded.slf4j.Logger;

import app.analytics.AnalyticsListener;
import app.auth.token.AccessTokenInfo;
import app.registration2.ParametersProvider;
import app.registration2.RegistrationService;
import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsEventImpl;

import account2.AccountChangeRecord;
import auth.TokenProvider;
import com.peltara.shaded.slf4j.LoggerFactory;
import premium.provisioning.PremiumActivationService;

import rx.Observable;
import rx.Single;
import rx.internal.util.ScalarSynchronousObservable;

public final class AnonymousRegistrationManager {

    public static final Logger LOG = LoggerFactory.getLogger(AnonymousRegistrationManager.class.getName());
    public final RegistrationService registrationRepository;
    public final ParametersProvider registrationApi;
    public final PremiumActivationService eventTracker;
    public final AnalyticsListener featureFlags;
    public final TokenProvider preferences;

    public AnonymousRegistrationManager(
        RegistrationService registrationRepository,
        ParametersProvider registrationApi,
        PremiumActivationService eventTracker,
        AnalyticsListener featureFlags,
        TokenProvider preferences
    ) {
        this.registrationRepository = registrationRepository;
        this.registrationApi = registrationApi;
        this.eventTracker = eventTracker;
        this.featureFlags = featureFlags;
        this.preferences = preferences;
    }

    public final Observable<AccountChangeRecord> doAnonymousRegistration() {
        // isAvailable() is called here and again just below. If its value changes in between, the
        // logged value can differ from the branch actually taken.
        LOG.info("Prov-Snap-AnonymousRegistrationManager doAnonymousRegistration isAnonymousRegistrationPerformed: " + registrationRepository.isAvailable());

        // The flag is read as soon as doAnonymousRegistration is called, not at subscription.
        // switchMap then maps the one value the source emits.
        return ScalarSynchronousObservable.create(registrationRepository.isAvailable())
            .switchMap(registered -> {
                // An already registered device skips both the analytics event and the registration
                // call. The "started" event is tracked only when registration is about to run.
                if (registered) {
                    // Emits one null AccountChangeRecord, so subscribers must accept a null item.
                    return ScalarSynchronousObservable.create((AccountChangeRecord) null);
                }
                LOG.info("Prov-Snap-AnonymousRegistrationManager getAnonymousRegistrationParameters");
                AnalyticsEventImpl.ImplBuilder eventBuilder = AnalyticsEvent.builder();
                eventBuilder.setType(AnalyticsEvent.EventType2.PROCESS);
                eventBuilder.name = "Snap Initiation Anonymous Registration Started";
                featureFlags.track(eventBuilder.build());
                // fromCallable defers getParameters until subscription, and any exception it
                // throws arrives as onError. flatMap then passes the parameters into
                // observeRegistration.
                return Single.fromCallable(registrationApi::getParameters)
                    .flatMap(registrationRepository::observeRegistration).toObservable();
            });
    }


    public final Observable<AccessTokenInfo> checkAnonymousRegistration() {

        eventTracker.isEnabled();

        // This is also read at call time. Here a true value skips the work, the opposite sense of
        // the registration flow above.
        return ScalarSynchronousObservable.create(eventTracker.isEnabled())
            .switchMap(enabled -> {
                if (enabled) {
                    // A single null AccessTokenInfo is emitted in place of a token.
                    return ScalarSynchronousObservable.create((AccessTokenInfo) null);
                }
                AnalyticsEventImpl.ImplBuilder eventBuilder = AnalyticsEvent.builder();
                eventBuilder.setType(AnalyticsEvent.EventType2.PROCESS);
                eventBuilder.name = "Snap Initiation Get Access Token Started";
                featureFlags.track(eventBuilder.build());
                // Converts the token Single into an Observable that emits one token or an error.
                return preferences.getAccessToken().toObservable();
            });
    }

}
