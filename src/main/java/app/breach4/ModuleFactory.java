/*
 * Builds one of ten object types on demand, choosing the type by factoryIndex: values 0 to 8
 * select a specific class, and any other value falls to the default branch, which builds a
 * ServiceHolder. Each call to get() asks the needed providers for their values at that moment,
 * casts each value to the expected type and passes it to a new instance, so nothing is cached
 * here. The six-argument constructor takes five providers for any index. The four-argument
 * constructor fixes the index at 9 and fills the third slot itself, so an instance built that way
 * always yields a ServiceHolder.
 */
package app.breach4;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import app.analytics.AnalyticsListener;
import breach3.BreachFetcher;
import breach3.BreachRemoteService;
import app.breach3.BreachStore;
import breach3.SettingsStore;
import app.callbacks4.SnapTokenComponent;
import app.config2.BuildInfo2;
import app.core.Clock;
import app.core.EncryptionParams;
import app.core.EncryptionParamsProvider;
import app.device2.ConnectivityHelper;
import app.device2.NoOpHolder;
import app.device2.PackageHelper;
import app.device2.ScanStats;
import app.device2.SdkVersion;
import app.device2.ServiceHolder;
import app.device2.TargetVersionChecker;
import app.device2.UuidGenerator;
import app.di.factory.SafeBrowsingUrlChecker;
import app.di.providers.AppModule;
import app.di.providers.ProviderDispatcher;
import app.inject.DependencyProvider;
import app.module.BreachLocalSource;
import app.module.BreachSyncer;
import app.module.PackageChangeHandler;
import app.navigation2.ActivityTracker;
import app.navigation2.Navigator;
import app.notify.model.Lifecycle2;
import app.scan3.ScanManager;
import app.scan3.ScanPreferences;
import app.scan3.ScanSchedulerDependencies;
import app.scan3.SecuritySettingsMigrator;
import app.scanner.di.ScanDependencies;
import app.snap.accesstoken.SnapAccessTokenClient;
import subjects.AuthDataSubject;
import app.vault3.VaultRepository;
import app.vault.api.AlteFenApi;
import app.util.DateFormatter;
import analytics2.VpnEventTracker;
import com.att.mobilesecurity.ui.permissions.location.LocationPermissionsPresenter2;
import com.att.mobilesecurity.ui.permissions.location.PermissionFlow;
import com.peltara.plugin.camera.internal.CameraNotificationHelper;
import com.peltara.plugin.security.internal.ScanScheduler;
import com.peltara.restclient.RestClientProvider;
import com.peltara.safebrowsingcore.internal.SafeBrowsingEventPublisher;
import com.peltara.shaded.slf4j.Logger;
import document.DocumentGateway;
import identity.data.DocumentListSource;
import identity.data.IdentityAndFinanceManagerImpl;
import payment.documents.FinanceInteractor;
import rx.Observable;
import safebrowsing3.SafeBrowsingViewModel;
import snap.SnapErrorMessageParser;

/**
 * DI factory that builds one of several services, selected by {@code factoryIndex}.
 */
public final class ModuleFactory implements ro0.d_2 {

    /**
     * Typed Object because it holds either a provider, which cases 0 to 8 cast back to javax.inject.Provider, or
     * the AppModule stored by the four-argument constructor.
     */
    public final Object extra;
    /**
     * The providers are positional: what each one must yield depends on factoryIndex. Reordering
     * arguments where an instance is constructed changes which cast in get() applies, and a
     * mismatch throws ClassCastException only when get() is called.
     */
    public final javax.inject.Provider firstDependency;
    public final javax.inject.Provider secondDependency;
    public final javax.inject.Provider thirdDependency;
    public final javax.inject.Provider fourthDependency;
    /**
     * Final, so an instance builds the same type on every get(). Values 0 to 8 pick a case, and
     * anything else, including 9 from the four-argument constructor and negative values, picks the
     * default branch.
     */
    public final int factoryIndex;

    /**
     * Stores the providers as given, and the caller must order them to match the case that
     * factoryIndex selects. For example, index 0 expects a PackageChangeHandler from the first
     * provider and a DateFormatter from extra.
     */
    public ModuleFactory(javax.inject.Provider firstDependency, javax.inject.Provider secondDependency, javax.inject.Provider thirdDependency, javax.inject.Provider fourthDependency, javax.inject.Provider extra, int factoryIndex) {
        this.factoryIndex = factoryIndex;
        this.firstDependency = firstDependency;
        this.secondDependency = secondDependency;
        this.thirdDependency = thirdDependency;
        this.fourthDependency = fourthDependency;
        this.extra = extra;
    }

    /**
     * Wiring for the default branch: index 9 selects ServiceHolder, the module is kept in extra,
     * and the third slot is the shared EncryptionParamsProvider instance rather than a provider
     * supplied by the caller.
     */
    public ModuleFactory(AppModule module, DependencyProvider contextProvider, ro0.b_2 analyticsListenerProvider, ProviderDispatcher scanStatsProvider) {
        EncryptionParamsProvider encryptionParamsProvider = EncryptionParamsProvider.INSTANCE;
        this.factoryIndex = 9;
        this.extra = module;
        this.firstDependency = contextProvider;
        this.secondDependency = analyticsListenerProvider;
        this.thirdDependency = encryptionParamsProvider;
        this.fourthDependency = scanStatsProvider;
    }

    @Override
    public final Object get() {
        int index = factoryIndex;
        javax.inject.Provider fourthDependency = this.fourthDependency;
        javax.inject.Provider thirdDependency = this.thirdDependency;
        javax.inject.Provider secondDependency = this.secondDependency;
        javax.inject.Provider firstDependency = this.firstDependency;
        Object extra = this.extra;
        // Arguments are evaluated left to right, so in each case the providers are called first,
        // second, third, fourth and then extra; the order is visible only if a provider has side
        // effects.
        switch (index) {
            // Only the six-argument constructor can reach cases 0 to 8, because the other
            // constructor fixes the index at 9. On every path that casts extra to a provider,
            // extra therefore holds a provider.
            case 0:
                return new BreachRepository2((PackageChangeHandler) firstDependency.get(), (BreachFetcher) secondDependency.get(),
                    (BreachStore) thirdDependency.get(), (BreachRemoteService) fourthDependency.get(), (DateFormatter) ((javax.inject.Provider) extra).get());
            case 1:
                return new SafeBrowsingViewModel((SafeBrowsingEventPublisher) firstDependency.get(), (Clock) secondDependency.get(),
                    (SafeBrowsingUrlChecker) thirdDependency.get(), (UuidGenerator) fourthDependency.get(), (Navigator) ((javax.inject.Provider) extra).get());
            case 2:
                return new LocationPermissionsPresenter2((PermissionFlow) firstDependency.get(), (SdkVersion) secondDependency.get(),
                    (ActivityTracker) thirdDependency.get(), (VpnEventTracker) fourthDependency.get(), (Logger) ((javax.inject.Provider) extra).get());
            case 3:
                {
                    PackageHelper packageHelper = (PackageHelper) firstDependency.get();
                    BuildInfo2 buildInfo = (BuildInfo2) secondDependency.get();
                    SdkVersion sdkVersion = (SdkVersion) thirdDependency.get();
                    // The last two dependencies are resolved but not passed on.
                    ActivityManager activityManager = (ActivityManager) fourthDependency.get();
                    NoOpHolder noOpHolder = (NoOpHolder) ((javax.inject.Provider) extra).get();
                    return new TargetVersionChecker(packageHelper, buildInfo, sdkVersion);
                }
            case 4:
                // The fifth value is an rx Observable rather than a service, and the raw cast does
                // not check its element type.
                return new BreachSyncer((SettingsStore) firstDependency.get(), (rx.Scheduler) secondDependency.get(),
                    (BreachLocalSource) thirdDependency.get(), (BreachFetcher) fourthDependency.get(), (Observable) ((javax.inject.Provider) extra).get());
            case 5:
                return new SnapAccessTokenClient((ConnectivityHelper) firstDependency.get(), (SnapTokenComponent) secondDependency.get(),
                    (RestClientProvider) thirdDependency.get(), (SnapErrorMessageParser) fourthDependency.get(), (Clock) ((javax.inject.Provider) extra).get());
            case 6:
                return new CameraNotificationHelper((Application) firstDependency.get(), (AuthDataSubject) secondDependency.get(),
                    (Lifecycle2) thirdDependency.get(), (EncryptionParams) fourthDependency.get(), (NotificationManager) ((javax.inject.Provider) extra).get());
            case 7:
                return new SecuritySettingsMigrator((ScanManager) firstDependency.get(), (ScanPreferences) secondDependency.get(),
                    (ScanDependencies) thirdDependency.get(), (ScanSchedulerDependencies) fourthDependency.get(),
                    (ScanScheduler) ((javax.inject.Provider) extra).get());
            case 8:
                return new IdentityAndFinanceManagerImpl((FinanceInteractor) firstDependency.get(), (VaultRepository) secondDependency.get(),
                    (AlteFenApi) thirdDependency.get(), (DocumentGateway) fourthDependency.get(), (DocumentListSource) ((javax.inject.Provider) extra).get());
            // Reached for index 9 and for any other value outside 0 to 8. It reads only the first
            // four providers, and the result of the third provider's get() is cast to
            // EncryptionParams.
            default:
                {
                    Context context = (Context) firstDependency.get();
                    AnalyticsListener analyticsListener = (AnalyticsListener) secondDependency.get();
                    EncryptionParams encryptionParams = (EncryptionParams) thirdDependency.get();
                    ScanStats scanStats = (ScanStats) fourthDependency.get();
                    return new ServiceHolder(context, analyticsListener, encryptionParams, scanStats);
                }
        }
    }
}
