/*
 * Describes an access token record as four required strings and an optional Long timestamp; the
 * getters carry the JSON key names that the record is written and read under. toBuilder turns any
 * instance into a mutable builder from which a changed copy can be built.
 */
package app.auth.token;

public abstract class AccessTokenInfo {
    @com.google.gson.annotations.SerializedName("access_token")
    public abstract String getAccessToken();

    @com.google.gson.annotations.SerializedName("expires_in")
    public abstract String getExpiresIn();

    @com.google.gson.annotations.SerializedName("refresh_token")
    public abstract String getRefreshToken();

    public abstract Long getTimestamp();

    @com.google.gson.annotations.SerializedName("token_type")
    public abstract String getTokenType();

    /**
     * Checks the required values in the order accessToken, expiresIn, refreshToken, tokenType and
     * throws a NullPointerException naming the first null one, so only one missing value is
     * reported even if several are null; timestamp is copied even when null.
     */
    public static AccessTokenInfoBase.AccessTokenInfoBuilder toBuilder(AccessTokenInfo tokenInfo) {
        AccessTokenInfoBase.AccessTokenInfoBuilder builder = new AccessTokenInfoBase.AccessTokenInfoBuilder();
        String accessToken = tokenInfo.getAccessToken();
        if (accessToken != null) {
            builder.accessToken = accessToken;
            String expiresIn = tokenInfo.getExpiresIn();
            if (expiresIn != null) {
                builder.expiresIn = expiresIn;
                String refreshToken = tokenInfo.getRefreshToken();
                if (refreshToken != null) {
                    builder.refreshToken = refreshToken;
                    String tokenType = tokenInfo.getTokenType();
                    if (tokenType != null) {
                        builder.tokenType = tokenType;
                        builder.timestamp = tokenInfo.getTimestamp();
                        return builder;
                    }
                    throw new NullPointerException("Null tokenType");
                }
                throw new NullPointerException("Null refreshToken");
            }
            throw new NullPointerException("Null expiresIn");
        }
        throw new NullPointerException("Null accessToken");
    }

    public abstract static class AccessTokenInfoBaseBuilder {}
}
