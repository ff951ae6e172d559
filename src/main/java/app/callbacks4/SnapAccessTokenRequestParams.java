package app.callbacks4;

/**
 * The snap access token request's parameters: the SNAP token, its signing key, the nonce and the
 * push token's hash (SnapAccessTokenRequestDetails holds them).
 */
public abstract class SnapAccessTokenRequestParams {
    public abstract String getNonce();

    public abstract String getPushTokenHash();

    public abstract String getSigningKey();

    public abstract String getSnapToken();
}
