/*
 * Declares a single call that fetches and returns an access token response.
 */
package app.ralvetix;

import com.telteno.spamtextprotection.api.accesstoken.RalvetixAccessTokenResponse;

public interface RalvetixTokenProvider {
    RalvetixAccessTokenResponse fetchToken();
}
