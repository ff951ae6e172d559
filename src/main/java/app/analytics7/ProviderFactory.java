/*
 * Builds a new object of one of twelve types each time get() is called, the type chosen by the
 * integer id fixed at construction. Every branch takes one value from each of the three providers,
 * in the order first, second, third. It casts them to the parameter types of the chosen
 * constructor, so the providers handed in must match the id. Ids 0 to 10 each have their own
 * branch, and any other id, negative included, builds a PreferenceRepository.
 */
package app.analytics7;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

import account2.AccountSettingsProvider;
import app.alletec.MessageHandler;
import app.alletec.PreferenceRepository;
import app.breach6.EltaBexStatusProvider;
import app.breach6.BreachRepository;
import app.cashier.CashierRestClient;
import app.cashier.OneDayTimeout;
import app.config2.BuildInfo2;
import app.contacts.ui.ContactsToggle;
import app.dashboard3.AnnouncementState;
import app.device2.PackageHelper;
import app.device2.SdkVersion;
import features.FeatureGroup;
import app.features.FeaturesRepository;
import app.install.AppInstallChecker;
import app.messaging.AppDependencies;
import app.navigation3.RouteIntents;
import app.network.loader.PageLoader;
import app.notification3.PendingIntentFactory;
import app.plan.PlanRepository;
import app.preferences.PreferenceListeners;
import app.scanner.ui.DashboardUpgradeStatus;
import app.skus.CarrierSkuSelector;
import app.skus.GooglePremiumStatus;
import app.skus.PremiumSmartnetworkStatus;
import app.time.Clock;
import app.ui3.SafeBrowsingStatusSource;
import app.usage.UsageReporter;
import app.vpn.BooleanObservableSource;
import battery.BatteryLowRelayRegistration;
import com.peltara.plugin.lmscommons.utils.UriResolver;
import dagger.internal.Factory;
import privacy.PrivacyUrlFetcher;
import rx.Scheduler;
import safebrowsing.factory.ResultSource;
import ui.cards.CardsSource;
import util.provider.Provider;

/**
 * {@link Factory} that builds one of several objects, chosen by {@link #id}, from the values of
 * three {@link Provider}s.
 */
public final class ProviderFactory implements Factory {

    /**
     * Selects which object {@link #get()} creates.
     */
    public final int id;

    /**
     * Source of the first constructor argument; its expected type changes with id, for example a
     * Context for id 5 but an Application for ids 6 and 9.
     */
    public final Provider first;

    /**
     * Source of the second argument; for ids 1 and 10 it must yield a Scheduler, for id 2 a
     * GooglePremiumStatus.
     */
    public final Provider second;

    /**
     * Source of the third argument; for id 10 and for the default branch it must yield
     * SharedPreferences.
     */
    public final Provider third;

    /**
     * id comes last here although it is the value that picks the branch; the providers are only
     * stored, not called, so a wrong provider type cannot fail construction.
     */
    public ProviderFactory(Provider first, Provider second, Provider third, int id) {
        this.id = id;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object get() {
        // A provider that does not match the chosen id shows up here as a ClassCastException
        // rather than in the constructor; for example, id 3 with a first provider that yields a
        // PageLoader fails at the first cast.
        switch (id) {
            case 0:
                return new EventSink((CommonAttributesProvider) first.get(),
                        (AnnouncementState) second.get(),
                        (DashboardUpgradeStatus) third.get());
            case 1:
                return new ContactsToggle((PlanRepository) first.get(),
                        (Scheduler) second.get(),
                        (Scheduler) third.get());
            case 2:
                return new CarrierSkuSelector((PremiumSmartnetworkStatus) first.get(),
                        (GooglePremiumStatus) second.get(),
                        (FeatureGroup) third.get());
            case 3:
                return new SafeBrowsingStatusSource((BooleanObservableSource) first.get(),
                        (PageLoader) second.get(),
                        (AccountSettingsProvider) third.get());
            case 4:
                return new RouteIntents((ResultSource) first.get(),
                        (CardsSource) second.get(),
                        (PendingIntentFactory) third.get());
            case 5:
                return new EltaBexStatusProvider((Context) first.get(),
                        (BreachRepository) second.get(),
                        (AppDependencies) third.get());
            case 6:
                return new AppInstallChecker((Application) first.get(),
                        (BuildInfo2) second.get(),
                        (BatteryLowRelayRegistration) third.get());
            case 7: {
                // The dependencies are still resolved, but the constructor takes none of them.
                SharedPreferences preferences = (SharedPreferences) first.get();
                Clock clock = (Clock) second.get();
                CashierRestClient client = (CashierRestClient) third.get();
                // The result does not depend on the three values, so only the casts above can make
                // this branch fail.
                return new OneDayTimeout();
            }
            case 8:
                return new PrivacyUrlFetcher((SdkVersion) first.get(),
                        (PackageHelper) second.get(),
                        (UsageReporter) third.get());
            case 9:
                return new FeaturesRepository((Application) first.get(),
                        (UriResolver) second.get(),
                        (PackageHelper) third.get());
            case 10:
                // The Set arrives as a raw type, so its element type is not checked by this cast.
                return new PreferenceListeners((Set) first.get(),
                        (Scheduler) second.get(),
                        (SharedPreferences) third.get());
            // Reached for id 11 and above and for negative ids, so a mistyped id builds a
            // PreferenceRepository instead of failing.
            default:
                return new PreferenceRepository((MessageHandler) first.get(),
                        (FeatureGroup) second.get(),
                        (SharedPreferences) third.get());
        }
    }

}
