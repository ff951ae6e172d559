/*
 * Builds one binding per instance from two providers, and the index fixed at construction chooses
 * the branch in get. Most branches resolve firstProvider and then secondProvider, cast each value
 * and pass both to a new object, so each get yields a fresh instance. Index 0 resolves only
 * secondProvider and passes firstProvider itself unresolved, and index 4 passes the two values in
 * swapped order. Any index outside 0 to 13, including negatives, falls through to a
 * DeviceVerificationConfig.
 */
package app.analytics6;

import android.content.SharedPreferences;

import account2.AccountSettingsProvider;
import app.mivalor.urls.UrlProvider;
import analytics.events.DeviceRegistrationEvents;
import app.attribution.AttributionHeaders;
import app.bootstrap.BrazePushHandler;
import app.breach.settings.SimEligibility;
import app.device2.ConnectivityHelper;
import app.engagement.EngagementSource;
import features.FeatureGroup;
import app.forcedupdate4.ForcedUpdateConfigFetcher;
import app.holder4.ConfigHolder;
import labeling.Labeled;
import app.sytara.error.AuthListener;
import app.sytara.error.SytaraErrorEventStore;
import app.evsaza2.SnapTokenCommandBuilder;
import app.network.loader.PageLoader;
import onboarding2.OnboardingErrorMapper;
import subjects.AuthDataSubject;
import errorevents.ErrorEventStore;
import secureprefs.SecurePreferenceCache;
import app.security.event.ThreatFormatter;
import app.settings.source.SettingsSource;
import app.settings.sync.SettingsStore;
import app.telemetry2.ResourceNameResolver;
import terms.TermsPreferenceStore;
import app.usage.UsageReporter;
import verification.device.DeviceVerificationConfig;
import verification.device.DeviceVerificationPlaceholder;
import verification.device.VerificationRequestFactory;

import com.peltara.plugin.notifications.internal.NotificationIdMapper;
import com.peltara.restclient.RestClientProvider;
import com.peltara.shaded.slf4j.Logger;

import java.util.Set;

import rx.Observable;

public final class ServiceFactory implements dagger.internal.Factory {
    /**
     * Selects the branch and never changes after construction.
     */
    public final int index;

    /**
     * Must match the casts of the chosen index, for example an Application for index 1 and a
     * PageLoader for index 5.
     */
    public final javax.inject.Provider firstProvider;
    /**
     * Resolved in every branch; for index 0 it is the only provider called during get.
     */
    public final javax.inject.Provider secondProvider;

    public ServiceFactory(javax.inject.Provider firstProvider, javax.inject.Provider secondProvider, int index) {
        this.index = index;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        switch (index) {
            case 0:
                // firstProvider is handed over unresolved, so resolving it is left to
                // PrefsUserAttributeHelper.
                Object obj2 = secondProvider.get();
                return new PrefsUserAttributeHelper(firstProvider, (android.content.SharedPreferences) obj2);
            case 1:
                // From here on, firstProvider runs before secondProvider in each branch, which
                // matters if either has side effects.
                Object obj3 = firstProvider.get();
                Object obj4 = secondProvider.get();
                return new BrazePushHandler((android.app.Application) obj3, (String) obj4);
            case 2:
                Object obj5 = firstProvider.get();
                Object obj6 = secondProvider.get();
                return new OnboardingErrorMapper((AuthListener) obj5, (DeviceRegistrationEvents) obj6);
            case 3:
                Object obj7 = firstProvider.get();
                Object obj8 = secondProvider.get();
                return new SytaraErrorEventStore((ErrorEventStore) obj7, (Logger) obj8);
            case 4:
                // Values are fetched first then second as elsewhere, but the constructor receives
                // the FeatureGroup from secondProvider first. The casts must stay in this swapped
                // pairing.
                Object obj9 = firstProvider.get();
                Object obj10 = secondProvider.get();
                return new SimEligibility((FeatureGroup) obj10, (AccountSettingsProvider) obj9);
            case 5:
                Object obj11 = firstProvider.get();
                Object obj12 = secondProvider.get();
                return new UrlProvider((PageLoader) obj11, (ConnectivityHelper) obj12);
            case 6:
                Object obj13 = firstProvider.get();
                Object obj14 = secondProvider.get();
                return new AttributionHeaders((FeatureGroup) obj13, (Labeled) obj14);
            case 7:
                Object obj15 = firstProvider.get();
                Object obj16 = secondProvider.get();
                // For index 7, secondProvider must yield an rx Observable.
                return new TermsPreferenceStore((SharedPreferences) obj15, (Observable) obj16);
            case 8:
                Object obj17 = firstProvider.get();
                Object obj18 = secondProvider.get();
                return new ForcedUpdateConfigFetcher((RestClientProvider) obj17, (SharedPreferences) obj18);
            case 9:
                Object obj19 = firstProvider.get();
                Object obj20 = secondProvider.get();
                EngagementSource viewModel = new EngagementSource((Set) obj19, (UsageReporter) obj20);
                return viewModel;
            case 10:
                Object obj21 = firstProvider.get();
                Object obj22 = secondProvider.get();
                return new NotificationIdMapper((android.content.SharedPreferences) obj21, (SecurePreferenceCache) obj22);
            case 11:
                Object obj23 = firstProvider.get();
                Object obj24 = secondProvider.get();
                return new ResourceNameResolver((android.content.pm.PackageManager) obj23, (ThreatFormatter) obj24);
            case 12:
                Object obj25 = firstProvider.get();
                Object obj26 = secondProvider.get();
                return new SettingsStore((SharedPreferences) obj25, (SettingsSource) obj26);
            case 13:
                Object obj27 = firstProvider.get();
                Object obj28 = secondProvider.get();
                return new SnapTokenCommandBuilder((AuthDataSubject) obj27, (ConfigHolder) obj28);
            default:
                // Example: new ServiceFactory(a, b, 14).get() and index -1 both land here, casting
                // a.get() to VerificationRequestFactory and b.get() to
                // DeviceVerificationPlaceholder.
                Object obj29 = firstProvider.get();
                Object obj30 = secondProvider.get();
                return new DeviceVerificationConfig((VerificationRequestFactory) obj29, (DeviceVerificationPlaceholder) obj30);
        }

    }
}
