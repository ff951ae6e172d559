/*
 * Supplies the REST client by returning the discovery factory's client on each call, rather than
 * holding one in a field here.
 */
package app.oidctoken

import app.factory.DiscoveryClientFactory
import com.peltara.restclient.LookoutRestClient
import com.peltara.restclient.RestClientProvider

class RestClientFactoryProvider(
    private val restClientFactory: DiscoveryClientFactory,
) : RestClientProvider {

    override fun getRestClient(): LookoutRestClient {
        return restClientFactory.client
    }
}
