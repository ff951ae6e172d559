/*
 * Adapts a DiscoveryClient to RestClientProvider by forwarding each getClient call to it, so each
 * call returns whatever client it supplies at that moment.
 */
package app.oidc.token;

import app.client.DiscoveryClient;
import com.peltara.restclient.LookoutRestClient;
import com.peltara.restclient.RestClientProvider;

public final class RestClientFactoryAdapter implements RestClientProvider {
    public final DiscoveryClient provider;

    public RestClientFactoryAdapter(DiscoveryClient discoveryClient) {
        this.provider = discoveryClient;
    }

    @Override // com.peltara.restclient.RestClientProvider
    public final LookoutRestClient getClient() {
        DiscoveryClient restClientFactory = this.provider;
        // The null check runs on each call, not in the constructor. A null DiscoveryClient is
        // accepted at construction and fails on the first getClient.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(restClientFactory, "$restClientFactory");
        return restClientFactory.getClient();
    }
}
