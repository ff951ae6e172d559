/*
 * Holds the token values in final fields and gives the record value semantics: the constructor
 * rejects any null required value, equals and hashCode use all five values, and toString prints
 * them. The nested builder collects values in public mutable fields, and its build method produces
 * an AccessTokenInfoValue, reporting every missing required value at once instead of stopping at
 * the first.
 */
package app.auth.token;

import app.animation.Messages;

public abstract class AccessTokenInfoBase extends AccessTokenInfo {
    public final String accessToken;
    public final String expiresIn;
    public final String refreshToken;
    public final String tokenType;
    /**
     * The only value allowed to be null; equals, hashCode and the JSON adapter all treat null as a
     * legal state.
     */
    public final Long timestamp;

    /**
     * Validates in the order accessToken, expiresIn, refreshToken, tokenType, so when several are
     * null the exception names only the first of them.
     */
    public AccessTokenInfoBase(String accessToken, String expiresIn, String refreshToken, String tokenType, Long timestamp) {
        if (accessToken != null) {
            this.accessToken = accessToken;
            if (expiresIn != null) {
                this.expiresIn = expiresIn;
                if (refreshToken != null) {
                    this.refreshToken = refreshToken;
                    if (tokenType != null) {
                        this.tokenType = tokenType;
                        this.timestamp = timestamp;
                        return;
                    }
                    throw new NullPointerException("Null tokenType");
                }
                throw new NullPointerException("Null refreshToken");
            }
            throw new NullPointerException("Null expiresIn");
        }
        throw new NullPointerException("Null accessToken");
    }

    @Override
    @com.google.gson.annotations.SerializedName("access_token")
    public final String getAccessToken() {
        return this.accessToken;
    }

    @Override
    @com.google.gson.annotations.SerializedName("expires_in")
    public final String getExpiresIn() {
        return this.expiresIn;
    }

    @Override
    @com.google.gson.annotations.SerializedName("refresh_token")
    public final String getRefreshToken() {
        return this.refreshToken;
    }

    @Override
    @com.google.gson.annotations.SerializedName("token_type")
    public final String getTokenType() {
        return this.tokenType;
    }

    @Override
    public final Long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public final String toString() {
        return "AccessTokenInfo{accessToken=" + this.accessToken + ", expiresIn=" + this.expiresIn + ", refreshToken=" + this.refreshToken + ", tokenType=" + this.tokenType + ", timestamp=" + this.timestamp + "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any AccessTokenInfo, not only this class, and compares through the getters; the
        // four required fields are dereferenced without null checks because the constructor
        // guarantees they are non-null.
        if (!(o instanceof AccessTokenInfo)) {
            return false;
        }
        AccessTokenInfo that = (AccessTokenInfo) o;
        if (!this.accessToken.equals(that.getAccessToken()) || !this.expiresIn.equals(that.getExpiresIn()) || !this.refreshToken.equals(that.getRefreshToken()) || !this.tokenType.equals(that.getTokenType())) {
            return false;
        }
        Long l = this.timestamp;
        return l == null ? that.getTimestamp() == null : l.equals(that.getTimestamp());
    }

    @Override
    public final int hashCode() {
        // Starts from 1, and for each required field multiplies by 1000003 and XORs in that
        // field's hash, in the same field order that equals uses.
        int result = (((((((1 * 1000003) ^ this.accessToken.hashCode()) * 1000003) ^ this.expiresIn.hashCode()) * 1000003) ^ this.refreshToken.hashCode()) * 1000003) ^ this.tokenType.hashCode();
        Long l = this.timestamp;
        // A null timestamp contributes 0, matching equals, where two null timestamps count as
        // equal.
        return (result * 1000003) ^ (l == null ? 0 : l.hashCode());
    }

    /**
     * Fields are public and set directly, both by toBuilder and by callers; nothing is checked
     * until build.
     */
    public static final class AccessTokenInfoBuilder extends AccessTokenInfo.AccessTokenInfoBaseBuilder {
        public String accessToken;
        public String expiresIn;
        public String refreshToken;
        public String tokenType;
        public Long timestamp;

        public final AccessTokenInfoValue build() {
            String expiresIn;
            String refreshToken;
            String tokenType;
            String accessToken = this.accessToken;
            // The assignments inside the condition run only while each earlier check passed, so
            // all four locals are set whenever the constructor is reached.
            if (accessToken != null && (expiresIn = this.expiresIn) != null && (refreshToken = this.refreshToken) != null && (tokenType = this.tokenType) != null) {
                return new AccessTokenInfoValue(accessToken, expiresIn, refreshToken, tokenType, this.timestamp);
            }
            // Collects the name of every null required field, each preceded by a space; a builder
            // with only accessToken set gives " expiresIn refreshToken tokenType", which is passed
            // with the prefix to Messages.concat for the exception message.
            StringBuilder missing = new StringBuilder();
            if (this.accessToken == null) {
                missing.append(" accessToken");
            }
            if (this.expiresIn == null) {
                missing.append(" expiresIn");
            }
            if (this.refreshToken == null) {
                missing.append(" refreshToken");
            }
            if (this.tokenType == null) {
                missing.append(" tokenType");
            }
            throw new IllegalStateException(Messages.concat("Missing required properties:", missing));
        }
    }
}
