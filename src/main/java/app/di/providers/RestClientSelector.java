/*
 * Chooses which rest client to hand out based on whether a token is stored. The check runs on each
 * getRestClient call, so a token saved later switches callers to the primary client without
 * rebuilding the selector.
 */
package app.di.providers;

import account2.TokenStore;
import com.peltara.restclient.LookoutRestClient;
import com.peltara.restclient.RestClientProvider;
import app.factory.DiscoveryClientFactory;

public final class RestClientSelector implements RestClientProvider {
    public final TokenStore gate;
    public final LookoutRestClient noGuidRestClient;
    public final DiscoveryClientFactory primaryClient;

    public RestClientSelector(DiscoveryClientFactory discoveryClientFactory, TokenStore tokenStore, LookoutRestClient lookoutRestClient) {
        this.gate = tokenStore;
        this.primaryClient = discoveryClientFactory;
        this.noGuidRestClient = lookoutRestClient;
    }

    @Override
    public final LookoutRestClient getRestClient() {
        // Any non-null token selects the client from the discovery factory, fetched anew on each
        // call; null falls back to the fixed client.
        if (this.gate.getToken() != null) {
            return this.primaryClient.getClient();
        }
        return this.noGuidRestClient;
    }
}
