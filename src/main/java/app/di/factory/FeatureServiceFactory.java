/*
 * Dagger factory mapping an int selector and three positional providers onto eleven possible
 * constructions. get() switches on type, calls the three providers in slot order, casts each
 * result to the type that product expects, and returns a new object on every call. Slot meanings
 * change per case: the first slot is a NotificationController in one branch, SharedPreferences in
 * another and an Application in a third. A provider whose value does not match the cast fails with
 * ClassCastException at get() time.
 */
package app.di.factory;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.peltara.restclient.RestClientProvider;
import com.peltara.shaded.slf4j.Logger;

import rx.Observable;

import util.provider.Provider;

import app.analytics.AnalyticsListener;
import app.callbacks6.BackupMigration;
import app.cashier.CashierRestClient;
import app.cashier.ThreeDayTimeout;
import app.broadcasts.packages.PackageManagerEventReceiverFactory;
import app.config2.BuildInfo2;
import app.device2.ConnectivityHelper;
import app.device2.PackageHelper;
import app.device2.SdkVersion;
import app.alletec.AlleTecController;
import app.evrato.AlteFenHelper;
import app.evrato.AlteFenSdkInitializer;
import app.evrato.VaultSdkClient;
import app.entitlement2.EntitlementRequester;
import app.features.AccountTypeResolver;
import app.features.FeaturesFetcher;
import app.features.FeaturesRepository;
import app.hiya.push.HiyaActivityCallbacks;
import app.navigation3.RouteIntents;
import app.notification3.PendingIntentFactory;
import app.notify.model.NotificationController;
import app.safebrowsing6.RecentUrlCache;
import app.scan3.ScanSchedulerDependencies;
import app.service.ServiceHolder;
import app.settings.sync.SettingsSender;
import app.setup.NotificationContext;
import account2.AccountSettingsProvider;
import selsabex.biometric.BiometricAlteFenHelper;
import dagger.internal.Factory;
import servicecore.CoreService;
import servicestate.ServiceState;
import settingscodec.SettingsCodecRegistry;
import time.Clock;
import features.FeatureGroup;

public final class FeatureServiceFactory implements Factory {
    /**
     * 0 to 9 pick a product; any other value, such as 10 or a negative number, builds
     * BiometricAlteFenHelper.
     */
    public final int type;
    /**
     * Feeds the first constructor argument of each product; what it must return depends on type,
     * from NotificationController in case 0 to AlteFenSdkInitializer in the default case.
     */
    public final Provider firstProvider;
    public final Provider secondProvider;
    public final Provider thirdProvider;

    /**
     * The three providers come first and type last; swapping two providers at a call site changes
     * which value each cast receives.
     */
    public FeatureServiceFactory(Provider firstProvider, 
                                 Provider secondProvider, 
                                 Provider thirdProvider, int type) {
        this.type = type;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    // Builds the instance selected by type; every provider is resolved even where its value is not passed on.
    @Override
    public final Object get() {
        // No branch caches its result, so each get() returns a fresh instance built from whatever
        // the providers return at that moment.
        switch (this.type) {
            case 0:
                // SafeBrowsingReceiver has no import, so it resolves to a class in this same
                // package.
                return new SafeBrowsingReceiver(
                        (NotificationController) this.firstProvider.get(),
                        (RecentUrlCache) this.secondProvider.get(),
                        (AnalyticsListener) this.thirdProvider.get());
            case 1:
                {
                    ConnectivityHelper connectivityHelper = (ConnectivityHelper) this.firstProvider.get();
                    CoreService coreService = (CoreService) this.secondProvider.get();
                    ServiceState serviceState = (ServiceState) this.thirdProvider.get();
                    return new ServiceHolder(coreService);
                }
            case 2:
                return new FeaturesFetcher(
                        (AccountTypeResolver) this.firstProvider.get(),
                        (FeaturesRepository) this.secondProvider.get(),
                        (EntitlementRequester) this.thirdProvider.get());
            case 3:
                // The first slot is cast to Context here, while case 9 needs the narrower
                // Application from the same position.
                return new HiyaActivityCallbacks(
                        (Context) this.firstProvider.get(),
                        (NotificationController) this.secondProvider.get(),
                        (Logger) this.thirdProvider.get());
            case 4:
                // The raw Observable cast accepts an Observable of any element type, so a wrongly
                // typed stream is not caught here.
                return new BackupMigration(
                        (SharedPreferences) this.firstProvider.get(),
                        (Observable) this.secondProvider.get(),
                        (AccountSettingsProvider) this.thirdProvider.get());
            case 5:
                {
                    SharedPreferences preferences = (SharedPreferences) this.firstProvider.get();
                    Clock clock = (Clock) this.secondProvider.get();
                    CashierRestClient cashierRestClient = (CashierRestClient) this.thirdProvider.get();
                    return new ThreeDayTimeout();
                }
            case 6:
                {
                    SdkVersion sdkVersion = (SdkVersion) this.firstProvider.get();
                    PackageHelper packageHelper = (PackageHelper) this.secondProvider.get();
                    BuildInfo2 buildInfo = (BuildInfo2) this.thirdProvider.get();
                    return new PackageManagerEventReceiverFactory();
                }
            case 7:
                // Here the third slot must yield the Observable, whereas case 4 takes it from the
                // second slot.
                return new ScanSchedulerDependencies(
                        (FeatureGroup) this.firstProvider.get(),
                        (AlleTecController) this.secondProvider.get(),
                        (Observable) this.thirdProvider.get());
            case 8:
                // The first slot here is a RestClientProvider, the same type that
                // SnapAccessTokenClient and SnapTokenFetcher take for their requests.
                return new SettingsSender(
                        (RestClientProvider) this.firstProvider.get(),
                        (SettingsCodecRegistry) this.secondProvider.get(),
                        (AnalyticsListener) this.thirdProvider.get());
            case 9:
                return new NotificationContext(
                        (Application) this.firstProvider.get(),
                        (PendingIntentFactory) this.secondProvider.get(),
                        (RouteIntents) this.thirdProvider.get());
            default:
                // The AlteFen initializer, the AlteFen helper and the vault client are passed in
                // slot order; swapping the second and third providers fails on the cast.
                return new BiometricAlteFenHelper(
                        (AlteFenSdkInitializer) this.firstProvider.get(),
                        (AlteFenHelper) this.secondProvider.get(),
                        (VaultSdkClient) this.thirdProvider.get());
        }
    }
}
