/*
 * Builds one of sixteen kinds of service object from up to three injected dependency providers,
 * choosing by an id fixed at construction. Each get() call resolves the providers for the chosen
 * branch and casts their values by position. The code that creates this factory must pass the
 * three providers in the order the chosen case expects. Ids 0 to 14 each map to one class, and
 * every other id falls to the default branch, which assembles an EventDispatcher by assigning its
 * fields directly.
 */
package app.account3;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.peltara.plugin.lmscommons.utils.SimInfoProvider;
import com.peltara.plugin.scream.ScreamUiPlugin;
import com.peltara.restclient.RestClientProvider;
import com.peltara.shaded.slf4j.Logger;

import java.util.Set;

import account2.AccountSettingsProvider;
import app.alerts.CategoryIconProviderImpl;
import app.bootstrap.BranchManager;
import app.bootstrap.LongProvider;
import app.branding.BrandingConfigFetcher;
import app.branding.LoggingHelper;
import app.breach2.BreachRepository;
import app.config2.BuildInfo2;
import app.device2.ConnectivityHelper;
import app.device2.PackageHelper;
import app.device2.SdkVersion;
import app.entitlement2.EntitlementRequester;
import app.entitlement4.EntitlementPolicy;
import app.features.FeaturesRepository;
import app.logging.ThreatScreenNavigator;
import app.mitm.MitmConfigHolder;
import app.mitm.MitmConfigSource;
import app.module.BreachLocalSource;
import app.navigation2.ActivityTracker;
import app.navigation4.NavigatorImpl;
import app.network.monitor.NetworkEventHolder;
import app.notification3.PendingIntentFactory;
import app.push.signing.PushTokenSigningKeyRepository;
import app.relay.NorbeVioLauncher;
import app.requestmaps.HashMapProvider;
import safebrowsing2.SafeBrowsingFeatureImpl;
import app.safebrowsing5.TransactionResult;
import app.scream.ScreamServiceLauncher;
import app.scream.ScreamState;
import settings.nav.SystemSettingsNavigator;
import app.snap.token.SnapTokenConfig;
import app.telephony.CarrierInfo;
import app.theft.TheftReceiverSdkGate;
import app.util.RemoteDataSource;
import app.vpn.IdentityAnalyticsProperties;
import binding.DependencyFactory;
import dispatch.EventDispatcher;
import features.FeatureGroup;
import injection.Dependency;
import options.BranchOptions;
import subjects.AuthDataSubject;
import rx.Observable;
import snapcrypto.SnapCryptoKeys;

public final class ServiceFactory implements DependencyFactory {
    /**
     * Picks the branch in get(); the id is fixed for the life of the factory, so one instance
     * always builds the same kind of object.
     */
    public final int id;
    /**
     * Providers are untyped and positional: firstProvider must supply a Context for ids 2, 3 and
     * 5, but a Scheduler for id 1 and for the default branch.
     */
    public final Dependency firstProvider;
    public final Dependency secondProvider;
    public final Dependency thirdProvider;

    /**
     * Keeps the providers unresolved; their values are fetched only inside get(), each time it is
     * called.
     */
    public ServiceFactory(Dependency firstProvider, Dependency secondProvider, Dependency thirdProvider, int id) {
        this.id = id;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    @Override
    public final Object get() {
        int id = this.id;
        Dependency third = this.thirdProvider;
        Dependency second = this.secondProvider;
        Dependency first = this.firstProvider;
        switch (id) {
            case 0:
                {
                    // All three dependencies are resolved in provider order before construction,
                    // so a provider that throws stops the build before BlockListChecker is
                    // created.
                    EntitlementRequester entitlementRequester = (EntitlementRequester) first.get();
                    FeaturesRepository featuresRepository = (FeaturesRepository) second.get();
                    EntitlementPolicy entitlementPolicy = (EntitlementPolicy) third.get();
                    return new BlockListChecker(entitlementRequester, featuresRepository, entitlementPolicy);
                }
            case 1:
                {
                    rx.Scheduler scheduler = (rx.Scheduler) first.get();
                    LongProvider longProvider = (LongProvider) second.get();
                    BranchOptions branchOptions = (BranchOptions) third.get();
                    return new BranchManager(scheduler, longProvider, branchOptions);
                }
            case 2:
                {
                    // Ids 2, 3 and 5 all resolve a Context first; here it is paired with account
                    // settings and a remote data source to build the category icon provider.
                    Context context = (Context) first.get();
                    AccountSettingsProvider accountSettingsProvider = (AccountSettingsProvider) second.get();
                    RemoteDataSource remoteDataSource = (RemoteDataSource) third.get();
                    return new CategoryIconProviderImpl(context, accountSettingsProvider, remoteDataSource);
                }
            // Ids 3 and 5 take the same three dependency types in the same order but build
            // different classes, so only the id tells them apart.
            case 3:
                {
                    Context context = (Context) first.get();
                    ActivityTracker activityTracker = (ActivityTracker) second.get();
                    Logger logger = (Logger) third.get();
                    return new ThreatScreenNavigator(context, activityTracker, logger);
                }
            case 4:
                {
                    FeatureGroup featureGroup = (FeatureGroup) first.get();
                    TransactionResult transactionResult = (TransactionResult) second.get();
                    IdentityAnalyticsProperties analyticsProperties = (IdentityAnalyticsProperties) third.get();
                    return new SafeBrowsingFeatureImpl(featureGroup, transactionResult, analyticsProperties);
                }
            case 5:
                {
                    Context context = (Context) first.get();
                    ActivityTracker activityTracker = (ActivityTracker) second.get();
                    Logger logger = (Logger) third.get();
                    return new NavigatorImpl(context, activityTracker, logger);
                }
            case 6:
                {
                    ConnectivityHelper connectivityHelper = (ConnectivityHelper) first.get();
                    BreachRepository breachRepository = (BreachRepository) second.get();
                    // The Application comes third here but first for ids 12 and 14, so each case
                    // needs its own provider order.
                    Application application = (Application) third.get();
                    return new BreachLocalSource(connectivityHelper, breachRepository, application);
                }
            case 7:
                {
                    Object tokenConfigLog = SnapTokenConfig.log;
                    PushTokenSigningKeyRepository signingKeyRepository = (PushTokenSigningKeyRepository) first.get();
                    SnapCryptoKeys snapCryptoKeys = (SnapCryptoKeys) second.get();
                    HashMapProvider hashMapProvider = (HashMapProvider) third.get();
                    return new SnapTokenConfig(signingKeyRepository, snapCryptoKeys, hashMapProvider);
                }
            case 8:
                {
                    RestClientProvider restClientProvider = (RestClientProvider) first.get();
                    ConnectivityHelper connectivityHelper = (ConnectivityHelper) second.get();
                    LoggingHelper loggingHelper = (LoggingHelper) third.get();
                    return new BrandingConfigFetcher(restClientProvider, connectivityHelper, loggingHelper);
                }
            case 9:
                {
                    Object simInfoLog = SimInfoProvider.log;
                    CarrierInfo carrierInfo = (CarrierInfo) first.get();
                    PackageManager manager = (PackageManager) second.get();
                    SdkVersion sdkVersion = (SdkVersion) third.get();
                    return new SimInfoProvider(carrierInfo, manager, sdkVersion);
                }
            case 10:
                {
                    BuildInfo2 buildInfo = (BuildInfo2) first.get();
                    NetworkEventHolder networkEventHolder = (NetworkEventHolder) second.get();
                    MitmConfigSource mitmConfigSource = (MitmConfigSource) third.get();
                    return new MitmConfigHolder(networkEventHolder, mitmConfigSource);
                }
            case 11:
                {
                    Object screamLog = ScreamUiPlugin.log;
                    // The Set and Observable are raw types, so their element types are not checked
                    // here; a mismatch shows up only where their elements are later cast.
                    Set set = (Set) first.get();
                    Observable observable = (Observable) second.get();
                    rx.Scheduler scheduler = (rx.Scheduler) third.get();
                    return new ScreamUiPlugin(set, observable, scheduler);
                }
            case 12:
                {
                    Object launcherLog = ScreamServiceLauncher.log;
                    Application application = (Application) first.get();
                    NorbeVioLauncher norbeVioLauncher = (NorbeVioLauncher) second.get();
                    ScreamState screamState = (ScreamState) third.get();
                    return new ScreamServiceLauncher(application, norbeVioLauncher);
                }
            case 13:
                {
                    SdkVersion sdkVersion = (SdkVersion) first.get();
                    PackageHelper packageHelper = (PackageHelper) second.get();
                    BuildInfo2 buildInfo = (BuildInfo2) third.get();
                    return new TheftReceiverSdkGate(sdkVersion, packageHelper, buildInfo);
                }
            case 14:
                {
                    // The SDK version takes the second slot here, while ids 9 and 13 take it third
                    // and first; the case sets the slot, not the type.
                    Object navigatorLog = SystemSettingsNavigator.log;
                    Application application = (Application) first.get();
                    SdkVersion sdkVersion = (SdkVersion) second.get();
                    PendingIntentFactory pendingIntentFactory = (PendingIntentFactory) third.get();
                    return new SystemSettingsNavigator(application, sdkVersion, pendingIntentFactory);
                }
            // Reached for any id other than 0 to 14, including negative ones. The dispatcher is
            // built with the int argument 0 and then set up by assigning its public fields, with
            // the first two providers resolved right away as the I/O and main Schedulers.
            default:
                {
                    rx.Scheduler ioScheduler = (rx.Scheduler) first.get();
                    rx.Scheduler mainScheduler = (rx.Scheduler) second.get();
                    EventDispatcher dispatcher = new EventDispatcher(0);
                    // The event subject comes from AuthDataSubject.create() on every call rather
                    // than from a provider, so injection cannot replace it.
                    dispatcher.events = AuthDataSubject.create();
                    dispatcher.ioScheduler = ioScheduler;
                    dispatcher.mainScheduler = mainScheduler;
                    // the provider itself is handed over, not its value
                    dispatcher.sinkProvider = third;
                    return dispatcher;
                }
        }
    }
}
