/*
 * Abstract JSON shape of push-token signing-key details: a token hash, a signing key and an
 * expiration number, under the serialized names given here.
 */
package app.push.signing;

import com.google.gson.annotations.SerializedName;

public abstract class PushTokenSigningKeyDetails {

    @SerializedName("pushTokenHash")
    public abstract String getPushTokenHash();

    @SerializedName("signingKey")
    public abstract String getSigningKey();

    @SerializedName("expiration")
    public abstract long getExpirationTime();
}
