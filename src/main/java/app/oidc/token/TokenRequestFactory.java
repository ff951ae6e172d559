/*
 * Declares the factory that builds the request sent to fetch a token.
 */
package app.oidc.token;

import com.peltara.restclient.LookoutRestRequest;

public interface TokenRequestFactory
{
    LookoutRestRequest createRequest();
}
