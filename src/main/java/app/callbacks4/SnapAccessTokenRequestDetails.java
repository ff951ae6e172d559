/*
 * Holds the four strings of a snap access token request as an immutable value: push token hash,
 * signing key, snap token and nonce. equals and hashCode both cover all four fields. equals reads
 * the other object through the SnapAccessTokenRequestParams getters, so it can match any
 * implementation of that type.
 */
package app.callbacks4;


public final class SnapAccessTokenRequestDetails extends SnapAccessTokenRequestParams {
    public final String nonce;
    public final String pushTokenHash;
    public final String signingKey;
    public final String snapToken;

    /**
     * Arguments come in the order hash, key, snap token, nonce. Nulls are not checked here, but a
     * null field makes equals, hashCode and the getters' callers see null.
     */
    public SnapAccessTokenRequestDetails(String pushTokenHash, String signingKey, String snapToken, String nonce) {
        this.pushTokenHash = pushTokenHash;
        this.signingKey = signingKey;
        this.snapToken = snapToken;
        this.nonce = nonce;
    }

    @Override // app.callbacks4.SnapAccessTokenRequestParams
    public String getNonce() {
        return this.nonce;
    }

    @Override // app.callbacks4.SnapAccessTokenRequestParams
    public String getPushTokenHash() {
        return this.pushTokenHash;
    }

    @Override // app.callbacks4.SnapAccessTokenRequestParams
    public String getSigningKey() {
        return this.signingKey;
    }

    @Override // app.callbacks4.SnapAccessTokenRequestParams
    public String getSnapToken() {
        return this.snapToken;
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof SnapAccessTokenRequestParams)) {
            return false;
        }
        SnapAccessTokenRequestParams snapAccessTokenRequestParams = (SnapAccessTokenRequestParams) obj;
        // Compares hash, key, token, then nonce, and stops at the first mismatch.
        return this.pushTokenHash.equals(snapAccessTokenRequestParams.getPushTokenHash()) && this.signingKey.equals(snapAccessTokenRequestParams.getSigningKey()) && this.snapToken.equals(snapAccessTokenRequestParams.getSnapToken()) && this.nonce.equals(snapAccessTokenRequestParams.getNonce());
    }

    public int hashCode() {
        // Folds each field's hash in with XOR and multiplication by 1000003, so equal field values
        // always give equal hashes, as equals requires.
        return ((((((this.pushTokenHash.hashCode() ^ 1000003) * 1000003) ^ this.signingKey.hashCode()) * 1000003) ^ this.snapToken.hashCode()) * 1000003) ^ this.nonce.hashCode();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("SnapAccessTokenRequestDetails{pushTokenHash=");
        sb.append(this.pushTokenHash);
        sb.append(", signingKey=");
        sb.append(this.signingKey);
        sb.append(", snapToken=");
        sb.append(this.snapToken);
        sb.append(", nonce=");
        return sb.append(this.nonce).append("}").toString();
    }
}
