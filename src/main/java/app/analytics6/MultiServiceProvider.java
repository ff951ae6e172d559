/*
 * Builds one of eight service objects per get call from four upstream providers, with the branch
 * chosen by switchId. Each branch reads all four providers once, from first to fourth, because
 * Java evaluates arguments left to right. It casts each result to the parameter type at that
 * position and passes them to a new constructor. The same provider slot therefore feeds different
 * types under different ids, so the providers given must match the chosen id's argument order.
 */
package app.analytics6;

import android.app.Application;
import android.content.SharedPreferences;

import app.accountclient.AccountService;
import app.analytics.AnalyticsConfig;
import subjects.AuthDataSubject;
import app.authdata.AuthStateRelay;
import app.breach.BreachServicesInteractor;
import app.renritia.BreachAlertMapper;
import app.endpoints.EndpointResolver;
import app.environment.EnvironmentInfo;
import features.FeatureGroup;
import app.http.ApiClient;
import app.messaging.MessageRepository;
import app.evsaza.EvsazaOptions;
import app.evsaza.EvsazaRegistrar;
import app.pushtoken.PushTokenStore;
import app.resources.ResourceLookup;
import app.restapi.RestRequestExecutor;
import app.restauth.AuthTokenProvider;
import app.securityevents.SecurityEventFilter;
import app.securityevents.SecurityEventProcessor;
import app.sync.SyncScheduler;
import app.syncconfig.SyncConfig;
import app.telemetry.TelemetrySender;
import app.security.event.ThreatIgnoreHandler;
import com.google.gson.Gson;
import com.peltara.evsaza.EvsazaDatastore;
import com.peltara.plugin.lmscommons.utils.SimInfoProvider;
import com.peltara.plugin.lmscommons.utils.SimKeyMigrator;
import com.peltara.plugin.security.events.EventStore;
import com.peltara.restclient.RetryPolicy;
import com.peltara.shaded.slf4j.Logger;
import rx.Observable;
import util.provider.Provider;

public final class MultiServiceProvider implements app.info.Provider {

    /**
     * Fixed at construction. Ids 0 to 6 pick a named case, and any other value, negative ones
     * included, builds a SecurityEventProcessor.
     */
    public final int switchId;
    /**
     * Supplies the first constructor argument of whichever branch runs; the next three fields fill
     * positions two to four in the same way.
     */
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;
    public final Provider fourthProvider;

    public MultiServiceProvider(Provider firstProvider, Provider secondProvider, Provider thirdProvider, Provider fourthProvider, int switchId) {
        this.switchId = switchId;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    @Override
    public final Object get() {
        // A new object is built on every call. For example, id 4 reads a token provider, an
        // endpoint resolver, a retry policy and a Gson, in that order, and returns a fresh
        // RestRequestExecutor.
        return switch (this.switchId) {
            case 0 -> new AnalyticsTracker((AnalyticsSession) this.firstProvider.get(), (SharedPreferences) this.secondProvider.get(), (AnalyticsSettings) this.thirdProvider.get(), (AnalyticsConfig) this.fourthProvider.get());
            case 1 -> new AccountService((ApiClient) this.firstProvider.get(), (rx.Scheduler) this.secondProvider.get(), (TelemetrySender) this.thirdProvider.get(), (Logger) this.fourthProvider.get());
            case 2 -> new MessageRepository((BreachServicesInteractor) this.firstProvider.get(), (BreachAlertMapper) this.secondProvider.get(), (ResourceLookup) this.thirdProvider.get(), (rx.Scheduler) this.fourthProvider.get());
            case 3 -> new SyncScheduler((SyncConfig) this.firstProvider.get(), (FeatureGroup) this.secondProvider.get(), (rx.Scheduler) this.thirdProvider.get(), (AuthDataSubject) this.fourthProvider.get());
            case 4 -> new RestRequestExecutor((AuthTokenProvider) this.firstProvider.get(), (EndpointResolver) this.secondProvider.get(), (RetryPolicy) this.thirdProvider.get(), (Gson) this.fourthProvider.get());
            // Observable is used as a raw type here, so no element type is checked when it is
            // passed on.
            case 5 -> new SimInfoProvider((Application) this.firstProvider.get(), (Observable) this.secondProvider.get(),
                    (SimKeyMigrator) this.thirdProvider.get(), (EnvironmentInfo) this.fourthProvider.get());
            case 6 -> new EvsazaRegistrar((Application) this.firstProvider.get(), (PushTokenStore) this.secondProvider.get(), (EvsazaOptions) this.thirdProvider.get(),
                    (EvsazaDatastore) this.fourthProvider.get());
            default -> new SecurityEventProcessor((SecurityEventFilter) this.firstProvider.get(), (EventStore) this.secondProvider.get(), (ThreatIgnoreHandler) this.thirdProvider.get(), (AuthStateRelay) this.fourthProvider.get());
        };
    }
}
