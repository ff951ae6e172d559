/*
 * Builds the GET request for the service named sn_oidc_token, with JSON content type and
 * multi-auth required. Each createRequest call first runs the config's prepare step and then
 * attaches freshly created headers and the shared retry policy, so preparation always comes before
 * header creation.
 */
package app.oidc.token;

import com.peltara.restclient.ContentType;
import com.peltara.restclient.HttpMethod;
import com.peltara.restclient.LookoutRestRequest;
import com.peltara.restclient.RetryPolicy;
import headers.AmocHeadersFactory;

public final class OidcTokenRequestFactory implements TokenRequestFactory {
    public final AmocHeadersFactory headersFactory;
    public final OidcTokenServiceConfig serviceConfig;
    public final RetryPolicy retryPolicy;

    public OidcTokenRequestFactory(OidcTokenServiceConfig oidcTokenServiceConfig, AmocHeadersFactory amocHeadersFactory, RetryPolicy retryPolicy) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(oidcTokenServiceConfig, "oidcTokenServiceConfig");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(amocHeadersFactory, "amocHeadersFactory");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(retryPolicy, "retryPolicy");
        this.serviceConfig = oidcTokenServiceConfig;
        this.headersFactory = amocHeadersFactory;
        this.retryPolicy = retryPolicy;
    }

    @Override
    public final LookoutRestRequest createRequest() {
        this.serviceConfig.prepare();
        LookoutRestRequest.Builder builder = new LookoutRestRequest.Builder("sn_oidc_token", HttpMethod.GET, ContentType.JSON);
        builder.multiAuthRequired = true;
        // Headers are made anew for each request rather than stored, so each request reflects the
        // header factory's state at that moment.
        builder.headers = this.headersFactory.createHeaders();
        // One RetryPolicy instance is shared by all requests from this factory.
        builder.retryPolicy = this.retryPolicy;
        return new LookoutRestRequest(builder);
    }
}
