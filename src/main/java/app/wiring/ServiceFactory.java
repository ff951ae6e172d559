/*
 * Builds one of thirteen objects, picked by kind, from the first and second providers, and every
 * case queries each of them exactly once. Cases 0 to 11 each name a concrete class. Any other
 * kind, negative or above 11, falls to the default branch and builds an AppSecurityFeature. Each
 * get() call queries both providers again and returns a new instance, with nothing cached.
 */
package app.wiring;

import android.app.Application;
import android.content.SharedPreferences;

import app.analytics.AnalyticsListener;
import autoreset.AutoResetPermissionsStatus;
import welbelio.AutoResetPermissionsScheduler;
import javax.inject.Provider;
import app.calls.filter.HiyaNumberFilter;
import app.cashier.RestClientHolder;
import com.att.mobilesecurity.ui.permissions.location.PersistedLocationStatusProvider;
import com.peltara.restclient.RestClientProvider;
import app.config2.BuildInfo2;
import app.device2.ConnectivityHelper;
import device.ExistingUserPages;
import app.device2.PermissionChecker;
import app.device2.PolicyFileExtractor;
import app.info.InstanceProvider;
import app.entitlement.EntitlementBroadcastGate;
import app.features3.AppSecurityFeature;
import java.util.Set;
import features.FeatureGroup;
import sytara.SytaraConfig;
import sytara.SytaraTracker;
import app.partner.BrandingPreferencesMigrator;
import preferences.PreferencesProvider;
import rx.Observable;
import app.security.event.ScanOptionsProvider;
import app.scream.ScreamSoundPlayer;
import app.smsretriever.SmsRetrieverCheckFactory;
import app.state.InitialScanState;
import system.SystemSettings;
import app.sytara.SytaraEventSender;
import app.theft.SimChangeListener;
import app.feature.SolmeTiaFeature;
import app.device.ThreatController;
import vpn.service2.Pkcs12Builder;
import app.vpn6.VpnCallback;

/**
 * Creates the service selected by {@code kind} from two providers.
 */
public final class ServiceFactory implements Provider {
    /**
     * Chooses the case in get(). It is fixed at construction, so one factory instance always
     * builds the same type.
     */
    public final int kind;
    /**
     * The type each slot must supply depends on kind. For kind 7, for example, first must yield a
     * RestClientProvider and second a ConnectivityHelper. A wrong type fails with
     * ClassCastException in get().
     */
    public final InstanceProvider first;
    public final InstanceProvider second;

    public ServiceFactory(InstanceProvider p, InstanceProvider p2, int kind) {
        this.kind = kind;
        this.first = p;
        this.second = p2;
    }

    @Override
    public Object get() {
        InstanceProvider provider = this.first;
        InstanceProvider provider2 = this.second;
        switch (this.kind) {
            case 0:
                CallFilterManager result = new CallFilterManager((Application) provider.get(), (HiyaNumberFilter) provider2.get());
                return result;
            case 1:
                PersistedLocationStatusProvider result2 = new PersistedLocationStatusProvider((PermissionChecker) provider.get(), (SharedPreferences) provider2.get());
                return result2;
            case 2:
                // Fetched into a local before the second provider is queried, even though the
                // constructor takes it as its second argument, so first is still called before
                // second.
                Observable observable = (Observable) provider.get();
                InitialScanState result3 = new InitialScanState((SharedPreferences) provider2.get(), observable);
                return result3;
            case 3:
                // reads the static field so the class is initialized before the providers are queried
                Object sytaraDefault = SytaraTracker.DEFAULT_INSTANCE;
                SytaraTracker result4 = new SytaraTracker((SytaraConfig) provider.get(), (SytaraEventSender) provider2.get());
                return result4;
            case 4:
                AutoResetPermissionsScheduler result5 = new AutoResetPermissionsScheduler((SystemSettings) provider.get(), (AutoResetPermissionsStatus) provider2.get());
                return result5;
            case 5:
                // Same static-field read as in case 3, done before either provider is queried.
                // Case 9 does the same with ScreamSoundPlayer.
                Object noOpLogger = Pkcs12Builder.NO_OP_LOGGER;
                Pkcs12Builder result6 = new Pkcs12Builder((BuildInfo2) provider.get(), (VpnCallback) provider2.get());
                return result6;
            case 6:
                SmsRetrieverCheckFactory result7 = new SmsRetrieverCheckFactory((ExistingUserPages) provider.get(), (PreferencesProvider) provider2.get());
                return result7;
            case 7:
                RestClientHolder result8 = new RestClientHolder((RestClientProvider) provider.get(), (ConnectivityHelper) provider2.get());
                return result8;
            case 8:
                // Cast to the raw Set type: Java checks only that the object is a Set, not the
                // type of its elements.
                EntitlementBroadcastGate result9 = new EntitlementBroadcastGate((BrandingPreferencesMigrator) provider.get(), (Set) provider2.get());
                return result9;
            case 9:
                Object soundPlayerDefault = ScreamSoundPlayer.DEFAULT_INSTANCE;
                ScreamSoundPlayer result10 = new ScreamSoundPlayer((Application) provider.get(), (PolicyFileExtractor) provider2.get());
                return result10;
            case 10:
                SimChangeListener result11 = new SimChangeListener((AnalyticsListener) provider.get(), (FeatureGroup) provider2.get());
                return result11;
            case 11:
                SolmeTiaFeature result12 = new SolmeTiaFeature((ThreatController) provider.get(), (FeatureGroup) provider2.get());
                return result12;
            default:
                // Reached for kind 12 and for any other value outside 0 to 11, including
                // negatives.
                AppSecurityFeature result13 = new AppSecurityFeature((ScanOptionsProvider) provider.get(), (FeatureGroup) provider2.get());
                return result13;
        }
    }
}
