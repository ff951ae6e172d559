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
        });
        graph.bind(RestClientConfig.class, () -> restClientConfig(application, buildInfo));
    }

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
