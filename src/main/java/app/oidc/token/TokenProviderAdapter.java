/*
 * Exposes a TokenClient as a TokenSupplier, forwarding each getToken call. Any exception from the
 * client passes through untouched.
 */
package app.oidc.token;

import auth.TokenSupplier;

public final class TokenProviderAdapter implements TokenSupplier {
    public final TokenClient tokenClient;

    public TokenProviderAdapter(TokenClient tokenClient) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tokenClient, "tokenClient");
        this.tokenClient = tokenClient;
    }

    @Override // auth.TokenSupplier
    public final String getToken() {
        return this.tokenClient.getToken();
    }
}
