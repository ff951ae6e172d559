/*
 * A push token is a registration id plus a type, and the type must be one of the five names in
 * VALID_TYPES. The constructor rejects empty ids and unknown types with IllegalArgumentException,
 * so every token it builds has both fields set. equals and hashCode both use the type and the id.
 */
package app.push.token;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;

/**
 * An immutable class representing a push token
 */
public final class PushToken {

    /**
     * The field is final but the set itself can change, so adding to it changes which types later
     * constructors accept.
     */
    public static final HashSet<String> VALID_TYPES = new HashSet<>(Arrays.asList("SMS", "C2DM", "GCM", "ADM", "FCM"));
    public final String registrationId;
    public final String tokenType;

    /**
     * Constructs a {@link PushToken}
     *
     * @param registrationId The registrationID assigned to the push token
     * @param tokenType      The type of the token
     */
    public PushToken(String registrationId, String tokenType) {
        if (TextUtils.isEmpty(registrationId)) {
            throw new IllegalArgumentException("Registration ID can't be empty.");
        } else if (TextUtils.isEmpty(tokenType) || !VALID_TYPES.contains(tokenType)) {
            throw new IllegalArgumentException("Invalid push token type: " + tokenType);
        } else {
            this.registrationId = registrationId;
            this.tokenType = tokenType;
            return;
        }
    }

    public boolean equals(Object another) {
        boolean result = false;
        if (another == null) {
            return result;
        }
        if (another == this) {
            result = true;
        } else if (!(another instanceof PushToken)) {
            return result;
        } else {
            PushToken other = (PushToken) another;
            // TextUtils.equals compares by content and treats two nulls as equal.
            if (TextUtils.equals(other.tokenType, this.tokenType) && TextUtils.equals(other.registrationId, this.registrationId)) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    public int hashCode() {
        int hashCode;
        String id = this.registrationId;
        if (id == null) {
            hashCode = 0;
        } else {
            hashCode = id.hashCode();
        }
        // The hash is 31 times (id hash plus 31), plus the type hash. For example, an id hash of 1
        // and a type hash of 2 give (1 + 31) * 31 + 2 = 994.
        int result = (hashCode + 31) * 31;
        String type = this.tokenType;
        return result + (type != null ? type.hashCode() : 0);
    }

    public String toString() {
        return "[Type=" + this.tokenType + ", Registration ID=" + this.registrationId + "]";
    }
}
