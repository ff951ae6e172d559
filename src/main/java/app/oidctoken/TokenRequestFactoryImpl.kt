/*
 * Builds a GET request with JSON content type for the sn_oidc_token service. It enables answer
 * headers, takes its headers from the header provider and uses the injected retry policy. The
 * config action runs first on every call, before the headers are read.
 */
package app.oidctoken

import com.peltara.restclient.ContentType
import com.peltara.restclient.HttpMethod
import com.peltara.restclient.LookoutRestRequest
import com.peltara.restclient.RetryPolicy
import app.requestmaps.HashMapProvider

class TokenRequestFactoryImpl(
    private val oidcTokenServiceConfig: Action,
    private val amocHeadersFactory: HashMapProvider,
    private val retryPolicy: RetryPolicy,
) : RequestProvider {

    override fun getRequest(): LookoutRestRequest {
        oidcTokenServiceConfig.run()
        return LookoutRestRequest(
            LookoutRestRequest.Builder(
                "sn_oidc_token",
                HttpMethod.GET,
                ContentType.JSON,
            ).apply {
                enableAnswerHeader = true
                headers = amocHeadersFactory.headers
                // The qualified this is needed because a bare retryPolicy inside apply would refer
                // to the builder's own property.
                retryPolicy = this@TokenRequestFactoryImpl.retryPolicy
            }
        )
    }
}
