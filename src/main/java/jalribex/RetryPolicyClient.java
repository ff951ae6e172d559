/*
 * RemoteService that keeps the RestClient it is given, plus a RestClientProvider looked up from
 * the ServiceLocator's RestClientConfig during construction. RestClientConfig must therefore be
 * registered with the ServiceLocator before any instance is created.
 */
package jalribex;

import com.peltara.restclient.RestClient;
import com.peltara.restclient.RestClientConfig;
import com.peltara.restclient.RestClientProvider;
import com.peltara.restclient.RetryPolicy;
import com.peltara.shaded.slf4j.Logger;

import app.device2.MainThreadGuard;

import app.di.components.ServiceLocator;

import com.peltara.shaded.slf4j.LoggerFactory;

import remote.RemoteService;

public final class RetryPolicyClient implements RemoteService {
    /**
     * Holds the provider fetched in the constructor, while clientConfig holds the RestClient that
     * was passed in.
     */
    public final RestClientProvider restClient;
    public final RestClient clientConfig;
    public final Logger logger;

    static {
        new RetryPolicy(RetryPolicy.DEFAULT_TIMEOUT_MS, 4, 1.0f);
    }

    public RetryPolicyClient(RestClient client) {
        RestClientProvider restClientProvider = ServiceLocator.get(RestClientConfig.class).getRestClientProvider();
        new MainThreadGuard();
        this.logger = LoggerFactory.getLogger(RetryPolicyClient.class.getName());
        this.restClient = restClientProvider;
        this.clientConfig = client;
    }
}
