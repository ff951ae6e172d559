/*
 * Declares a single call that turns a REST response into an access token response.
 */
package app.ralvetix;

import com.telteno.spamtextprotection.api.accesstoken.RalvetixAccessTokenResponse;

import com.peltara.restclient.LookoutRestResponse;

public interface TokenRequestFetcher {
    RalvetixAccessTokenResponse requestToken(LookoutRestResponse response);
}
