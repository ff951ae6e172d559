/*
 * Supplies access token details asynchronously as a single-value Rx stream.
 */
package auth;

import app.auth.token.AccessTokenInfo;

public interface TokenProvider {
    public rx.Single<AccessTokenInfo> getAccessToken();
}
