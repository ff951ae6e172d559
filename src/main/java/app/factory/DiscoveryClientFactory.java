/*
 * Builds and caches the REST client used for discovery requests. getClient lazily creates one
 * client from the stored master token and returns that same instance afterwards. buildClient
 * assembles a DefaultRestClient from the discovery certificate, a signature verifier built on it,
 * the retry policy and the interceptor. It then wraps the result in a LoggingRestClient that logs
 * through this factory's logger. Debuggable builds take logging, base URL and cluster settings
 * from preferences; other builds use the production environment and cluster.
 */
package app.factory;

import android.app.Application;
import android.content.SharedPreferences;

import com.peltara.restclient.Availability;
import com.peltara.restclient.DefaultRestClient;
import com.peltara.restclient.LookoutRestClient;
import com.peltara.restclient.Task2;

import java.io.File;
import java.security.cert.X509Certificate;
import java.util.Collections;

import okhttp3.Cache;

import org.apache.commons.lang3.StringUtils;

import account2.KeyProvider;
import account2.TokenStore;
import app.config2.BuildInfo2;
import app.endpoints.ProviderLookup;
import app.product.Callbacks;
import auth3.DeviceServiceAuthToken;

public final class DiscoveryClientFactory {
    /**
     * Set by getClient; null until the first successful build.
     */
    public LoggingRestClient client;
    public LoggingRestClient fallbackClient;
    public final Application application;
    public final BuildInfo2 config;
    public final SharedPreferences preferences;
    public final KeyProvider userSettings;
    public final DiscoveryCertificateLoader certificateLoader;
    public final DiscoveryState discoveryState;
    public final VerifierFactory verifierFactory;
    public final ClientLogger logger;
    public final TokenStore tokenProvider;
    public final ProviderLookup endpointConfig;
    public final Availability retryPolicy;
    public final Task2 interceptor;
    public final Callbacks environment;

    public DiscoveryClientFactory(
            Application application,
            BuildInfo2 config,
            SharedPreferences preferences,
            KeyProvider userSettings,
            DiscoveryCertificateLoader certificateLoader,
            DiscoveryState discoveryState,
            VerifierFactory verifierFactory,
            ClientLogger logger,
            TokenStore tokenProvider,
            ProviderLookup endpointConfig,
            Availability retryPolicy,
            Task2 interceptor,
            Callbacks environment) {
        this.application = application;
        this.config = config;
        this.preferences = preferences;
        this.userSettings = userSettings;
        this.certificateLoader = certificateLoader;
        this.discoveryState = discoveryState;
        this.verifierFactory = verifierFactory;
        this.logger = logger;
        this.tokenProvider = tokenProvider;
        this.endpointConfig = endpointConfig;
        this.retryPolicy = retryPolicy;
        this.interceptor = interceptor;
        this.environment = environment;
    }

    /**
     * Synchronized so concurrent first calls build only one client. A missing token or a failed
     * build leaves the field null, so the next call tries again.
     */
    public synchronized LookoutRestClient getClient() {
        if (client != null) return client;
        
        String token = tokenProvider.getToken();
        // StringUtils.isEmpty treats both null and an empty token as missing.
        if (StringUtils.isEmpty(token)) {
            throw new RuntimeException("Missing master token");
        }
        
        return client = buildClient(new DeviceServiceAuthToken(token));
    }

    /**
     * Builds a new client on every call and never touches the cache; only getClient stores the
     * result.
     */
    public LoggingRestClient buildClient(DeviceServiceAuthToken token) {
        X509Certificate discoveryCert;
        try {
            discoveryCert = certificateLoader.loadDiscoveryCertificate(application);
        } catch (Exception e) {
            // Loader failures surface as an unchecked RuntimeException, so getClient needs no
            // checked exception handling.
            throw new RuntimeException("Unable to get discovery certificate", e);
        }

        CmsSignatureVerifier verifier = verifierFactory.create(discoveryCert);
        
        DefaultRestClient.Builder builder = new DefaultRestClient.Builder(
                application, token, verifier, retryPolicy, interceptor);

        // Pinning is turned on for every build type.
        builder.certPinning = true;
        File cacheDir = application.getCacheDir();
        // 10 MiB response cache
        builder.cache = new Cache(cacheDir, 10485760);

        if (config.debuggable) {
            builder.debugLogging = true;

            // Only a non-empty stored value overrides the base URL; otherwise the builder keeps
            // whatever base URL it already has.
            String endpoint = preferences.getString("debug_discovery_endpoint", null);
            if (!StringUtils.isEmpty(endpoint)) {
                builder.baseUrl = endpoint;
            }
        }

        if (!config.debuggable) {
            environment.onShow();
            // The wrapper is a read-only view, not a copy: writes through it throw
            // UnsupportedOperationException, but changes to the underlying map stay visible.
            builder.environment = Collections.unmodifiableMap(endpointConfig.lookup("production"));
        }

        if (config.debuggable) {
            environment.onHide();
            // Debuggable builds read the cluster from preferences, defaulting to "personal_qa0"
            // when unset; other builds always use "production".
            builder.clusterId = preferences.getString("discovery_cluster_id", "personal_qa0");
        } else {
            environment.onShow();
            builder.clusterId = "production";
        }

        DefaultRestClient clientConfig = builder.build();
        // Passing this factory lets the wrapper reach its logger for error logging.
        return new LoggingRestClient(this, clientConfig);
    }

}
