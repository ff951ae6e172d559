/*
 * On construction, takes the REST client provider from the RestClientConfig found through the
 * service locator and keeps it in client; the class logger is created once, when the class loads.
 */
package net.torbeto;

import app.device2.MainThreadGuard;
import app.di.components.ServiceLocator;
import com.peltara.restclient.RetryPolicy;
import com.peltara.restclient.RestClientConfig;
import com.peltara.restclient.RestClientProvider;
import com.peltara.shaded.slf4j.Logger;
import config.ConfigSource;
import com.peltara.shaded.slf4j.LoggerFactory;

public final class RetryingClient
    implements ConfigSource
{

    /**
     * Shared by all instances and assigned only in the static block.
     */
    public static final Logger LOG;
    public final RestClientProvider client;

    static 
    {
        int level = LoggerFactory.INIT;
        LOG = LoggerFactory.getLogger(net.torbeto.RetryingClient.class.getName());
        new RetryPolicy(RetryPolicy.DEFAULT_TIMEOUT_MS, 4, 1.0F);
    }

    public RetryingClient()
    {
        RestClientProvider restClientProvider = ServiceLocator.get(RestClientConfig.class).getRestClientProvider();
        client = restClientProvider;
        new LoggerHolder();
        new MainThreadGuard();
    }
}
