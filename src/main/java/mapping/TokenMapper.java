package mapping;

import app.auth.token.AccessTokenInfo;
import rx.functions.Func1;

/**
 * Maps the chosen access token info to its access token string (kind 0, the only one the
 * provisioning classes use).
 */
public final class TokenMapper implements Func1<AccessTokenInfo, String> {
    private final int kind;

    public TokenMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public String call(AccessTokenInfo token) {
        return token.getAccessToken();
    }
}
