package app.refreshtoken;

import com.telteno.spamtextprotection.api.refreshtoken.RalvetixRefreshTokenResponse;

/**
 * <p>
 * Represents the refresh token API interface.
 * </p>
 */
public interface RefreshTokenApi {

    /**
     * Takes no arguments, so any credentials must come from the implementation.
     */
    public abstract RalvetixRefreshTokenResponse refreshToken();
}
