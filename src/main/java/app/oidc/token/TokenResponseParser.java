/*
 * Declares the step that extracts a token string from a REST response.
 */
package app.oidc.token;

import com.peltara.restclient.LookoutRestResponse;

public interface TokenResponseParser
{
    String parse(LookoutRestResponse lookoutRestResponse);
}
