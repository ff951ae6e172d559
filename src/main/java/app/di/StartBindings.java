package app.di;

import android.app.Application;
import android.provider.Settings;

import android.preference.PreferenceManager;

import app.account2.MasterTokenStore;
import app.config2.BuildInfo2;
import app.device2.ValueProvider;
import app.di.providers.RestClientSelector;
import app.endpoints.EndpointRegistry;
import app.factory.ClientLogger;
import app.factory.CmsSignatureVerifier;
import app.factory.DiscoveryCertificateLoader;
import app.factory.DiscoveryClientFactory;
import app.factory.DiscoveryState;
import app.factory.NoOpInterceptor;
import app.provider2.NoOpListener;
import auth3.NoAuthToken;
import com.peltara.restclient.DefaultRestClient;
import com.peltara.restclient.RestClientConfig;
import com.peltara.restclient.RestClientProvider;
import com.peltara.restclient.UserAgentConfig;
import services.CopyServiceProvider;

import app.config2.ApplicationProvider;
import app.init2.BuilderBindings;
import app.launcher.ActivityComponent;
import app.settings.SettingsHost;

import java.util.Collections;

import account2.AccountComponent;
import account2.AccountSettings;
import account2.AccountSettingsProvider;
import actions.ActionHandler;
import app.account2.FeatureNetworkProvider;
import app.analytics.AnalyticsComponent;
import app.analytics.events3.BreachServicesInteractor;
import app.di.providers.NoOpObserver;
import app.evrato.AlteFenHelper;
import app.evrato.AlteFenSdkInitializer;
import app.evrato.AlteFenStateManagerImpl;
import app.evrato.NtpTimeClient;
import app.evrato.VaultUnlockRetryManagerImpl;
import app.forcedupdate3.ForcedUpdateRepository;
import app.forcedupdate4.ForcedUpdateConfigFetcher;
import app.forcedupdate4.ForcedUpdateDependencies;
import app.navigation2.Navigator;
import app.network.lookup.NetworkLookup;
import app.rxutil.CachingSessionManager;
import app.splash.SplashPresenter;
import app.support.LauncherActivityHolder;
import app.util.ConnectivityObserverImpl;
import com.att.mobilesecurity.compose.launcher.AppLauncherActivity;
import com.att.mobilesecurity.compose.launcher.LauncherComponent;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;
import deeplink.referral.ReferralDeepLinkHandler;
import feature.ObservableFeatureGroup;
import features.FeatureGroup;
import kotlin.Unit;
import kotlinx.coroutines.Dispatchers;
import rx.Observable;
import rx.schedulers.Schedulers;
import selsabex.biometric.BiometricAlteFenHelper;
import subjects.AuthDataSubject;

/**
 * The start part's providers in the graph: the running application, the builder bindings that
 * SettingsHost hands out, the launcher activity's component, the build information and device
 * id (CopyServiceProvider) that the vault SDK's setup reads, and the rest client (RestClientConfig)
 * that the services' clients and the vault's auth-code fetcher take.
 */
final class StartBindings {
    private StartBindings() {
    }

    static void bind(AppComponent2 graph) {
        Application application = graph.applicationHolder.application;
        graph.bind(SettingsHost.class, () -> new SettingsHost() {
            @Override
            public Application application() {
                return application;
            }

            @Override
            public BuilderBindings getSettingsIntentHandler() {
                return graph.builderBindings();
            }
        });
        graph.bind(ApplicationProvider.class, () -> graph.get(SettingsHost.class));
        graph.bindBuilder(ActivityComponent.ComponentHolder.class, LauncherComponentHolder::new);
        BuildInfo2 buildInfo = new BuildInfo2();
        // One network monitor: it registers the shared VPN-network callback once.
        com.google.common.base.Supplier<app.dns.DnsResolver> networkMonitor = com.google.common.base.Suppliers.memoize(
                () -> new app.network2.AndroidNetworkMonitor(application, app.dns.DnsResolver.PrivateDnsHandling.ON));
        graph.bind(CopyServiceProvider.class, () -> new CopyServiceProvider() {
            @Override
            public ValueProvider getDeviceIdProvider() {
                return () -> Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
            }

            @Override
            public BuildInfo2 buildConfigWrapper() {
                return buildInfo;
            }

            @Override
            public time.Clock clock() {
                return graph.clock1;
            }

            @Override
            public app.dns.DnsResolver getNetworkMonitor() {
                return networkMonitor.get();
            }
        });
        graph.bind(RestClientConfig.class, () -> restClientConfig(application, buildInfo));

        // The splash router's component (AppLauncherActivity) and what it reads: the account
        // settings that sign-in keeps, the feature groups by name over the account's features.
        graph.bind(AccountSettingsProvider.class,
                () -> ((OnboardingBindings.Account) graph.get(AccountComponent.class)).accountStateManager);
        graph.bind(NetworkLookup.class, () -> new CachingSessionManager(Collections.singleton(
                new FeatureNetworkProvider(((OnboardingBindings.Account) graph.get(AccountComponent.class)).featureStore)),
                Schedulers.io()));
        graph.bind(LauncherComponent.ParentComponent.class, () -> () -> new LauncherBuilder(graph, buildInfo));
    }

    /**
     * Builds AppLauncherActivity's component once the activity (its holder) is set.
     */
    static final class LauncherBuilder implements LauncherComponent.Builder {
        private final AppComponent2 graph;
        private final BuildInfo2 buildInfo;
        private LauncherActivityHolder activityModule;

        LauncherBuilder(AppComponent2 graph, BuildInfo2 buildInfo) {
            this.graph = graph;
            this.buildInfo = buildInfo;
        }

        @Override
        public LauncherActivityHolder getActivityModule() {
            return activityModule;
        }

        @Override
        public void setActivityModule(LauncherActivityHolder activityModule) {
            this.activityModule = activityModule;
        }

        @Override
        public LauncherComponent build() {
            LauncherActivityHolder holder = activityModule;
            return new LauncherComponent() {
                @Override
                public void inject(AppLauncherActivity activity) {
                    activity.setAnonymousRegistrationInitiator(ANONYMOUS_REGISTRATION);
                    ReferralDeepLinkHandler deepLinks = new ReferralDeepLinkHandler(Observable::empty);
                    activity.setIntentDispatcher(deepLinks);
                    activity.setNavigator(graph.get(Navigator.class));
                    activity.setViewModel(splashPresenter(graph, buildInfo, holder, deepLinks));
                }

                @Override
                public BuilderBindings getLifecycleOwner() {
                    return graph.builderBindings();
                }
            };
        }
    }

    /**
     * The splash router over the graph: the forced-update configuration stored on this device (its
     * remote flag is the account's "forced_update_config" feature group), the account settings,
     * the vault facade and its lock state (premium-plus tier from the account's features, failed
     * unlocks counted by VaultUnlockRetryManagerImpl), and onboarding as the account's activation,
     * which is what the provisioning attributes report as "registered".
     */
    static SplashPresenter splashPresenter(AppComponent2 graph, BuildInfo2 buildInfo, LauncherActivityHolder holder,
            ReferralDeepLinkHandler deepLinks) {
        Application application = graph.applicationHolder.application;
        AccountSettingsProvider accounts = graph.get(AccountSettingsProvider.class);
        NetworkLookup groups = graph.get(NetworkLookup.class);
        ForcedUpdateRepository updates = forcedUpdates(graph, buildInfo);
        FeatureGroup premiumPlus = groups.get("tier_premium_plus");
        AlteFenSdkInitializer sdk = vaultSdk(graph);
        AlteFenHelper vault = new AlteFenHelper(() -> sdk);
        BiometricAlteFenHelper biometrics = new BiometricAlteFenHelper(sdk, vault,
                new VaultUnlockRetryManagerImpl(application, new NtpTimeClient()));
        FeatureGroup onboarded = new ObservableFeatureGroup(
                accounts.observeSettings().map(settings -> Boolean.TRUE.equals(settings.activated())));
        return new SplashPresenter(updates, accounts, holder.getActivity().getIntent(), vault,
                new BreachServicesInteractor(new BreachServicesInteractor.StateProvider(accounts),
                        new BreachServicesInteractor.ScreenEventLog(graph.get(AnalyticsComponent.class).getListener())),
                deepLinks, new ConnectivityObserverImpl(application), AuthDataSubject.<Unit>create(), onboarded,
                Schedulers.io(), Schedulers.from(application.getMainExecutor()), Schedulers.computation(),
                new AlteFenStateManagerImpl(vault, biometrics, accounts, premiumPlus), Dispatchers.getIO());
    }

    /**
     * The forced-update state: the splash screen's and the notifications' routes read it.
     */
    static ForcedUpdateRepository forcedUpdates(AppComponent2 graph, BuildInfo2 buildInfo) {
        Application application = graph.applicationHolder.application;
        android.content.SharedPreferences forcedUpdatePreferences = application.getSharedPreferences("forced_update", 0);
        return new ForcedUpdateRepository(buildInfo, forcedUpdatePreferences,
                new ForcedUpdateDependencies(new NoOpObserver(), "Update", "Update now", forcedUpdatePreferences),
                graph.get(NetworkLookup.class).get("forced_update_config"),
                () -> new ForcedUpdateConfigFetcher(graph.get(RestClientConfig.class).getRestClientProvider(),
                        forcedUpdatePreferences),
                graph.get(AccountSettingsProvider.class));
    }

    private static AlteFenSdkInitializer vaultSdk;

    /**
     * The vault SDK's starter, one per process. Its start is a startup step (execute), which the
     * startup callbacks run; the vault service endpoints come with the vault's provisioning, which
     * is not in the build, so none are handed on.
     */
    static synchronized AlteFenSdkInitializer vaultSdk(AppComponent2 graph) {
        if (vaultSdk == null) {
            vaultSdk = new AlteFenSdkInitializer(Schedulers.io(), Schedulers.from(graph.applicationHolder.application.getMainExecutor()),
                    () -> graph.get(AccountSettingsProvider.class), graph.get(NetworkLookup.class).get("tier_premium_plus"),
                    () -> null);
        }
        return vaultSdk;
    }

    /**
     * The anonymous registration initiator: its controller (anonymous.registration's
     * AnonymousRegistrationController over provisioning.anonymous.AnonymousRegistrationManager)
     * is not in the build, so nothing registers here; the launcher's call is logged and the
     * registration stream that onboarding reads stays empty.
     */
    static final ActionHandler ANONYMOUS_REGISTRATION = new ActionHandler() {
        private final Logger logger = LoggerFactory.getLogger("AnonymousRegistration");

        @Override
        public void dismiss() {
            logger.info("Anonymous registration is not in the build; nothing to stop");
        }

        @Override
        public void show() {
            logger.info("Anonymous registration is not in the build; nothing to start");
        }

        @Override
        public Observable<?> getDelegate() {
            return Observable.empty();
        }
    };

    /**
     * The rest client as the program's providers wire it (RestClientSelector): with a master token,
     * the client that DiscoveryClientFactory builds (discovery at the address that its preferences
     * name in debug builds, the production endpoints otherwise); without one, a client that asks
     * for no service tokens, on the production endpoints. The user agent is "SN" with the build's
     * version name.
     */
    private static RestClientConfig restClientConfig(Application application, BuildInfo2 buildInfo) {
        EndpointRegistry endpoints = new EndpointRegistry();
        DiscoveryClientFactory discoveryClients = new DiscoveryClientFactory(application, buildInfo,
                PreferenceManager.getDefaultSharedPreferences(application), null, new DiscoveryCertificateLoader(),
                new DiscoveryState(), certificate -> new CmsSignatureVerifier(application, certificate),
                new ClientLogger(), new MasterTokenStore(application), endpoints, null, new NoOpInterceptor(),
                new NoOpListener());
        DefaultRestClient.Builder noGuid = new DefaultRestClient.Builder(application, new NoAuthToken(),
                new CmsSignatureVerifier(application, null), null, null);
        noGuid.environment = endpoints.lookup("production");
        noGuid.clusterId = "production";
        RestClientProvider clients = new RestClientSelector(discoveryClients, discoveryClients.tokenProvider,
                noGuid.build());
        UserAgentConfig userAgent = new UserAgentConfig("SN", buildInfo.versionName);
        return new RestClientConfig() {
            @Override
            public Application application() {
                return application;
            }

            @Override
            public UserAgentConfig getUserAgentConfig() {
                return userAgent;
            }

            @Override
            public RestClientProvider getRestClientProvider() {
                return clients;
            }
        };
    }

    /**
     * LauncherActivity's component. The activity has no injected members, so injecting it (release)
     * sets nothing.
     */
    static final class LauncherComponentHolder implements ActivityComponent.ComponentHolder, ActivityComponent {
        @Override
        public ActivityComponent.ComponentHolder getComponent() {
            return this;
        }

        @Override
        public ActivityComponent get() {
            return this;
        }

        @Override
        public void release() {
        }
    }
}
