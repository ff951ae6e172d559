/*
 * Marks which parts of a profile a request asks for: reputation, identity and registered status.
 * The values are set through the Builder and copied by the private constructor at build().
 */
package com.quavidex.api.data.dto.v2;

import com.google.gson.annotations.SerializedName;

public class ProfileScopeDTO {

    @SerializedName("reputation")
    private boolean reputation;

    @SerializedName("identity")
    private boolean identity;

    /**
     * Boxed, unlike the two primitive flags: it stays null when withOptInRegistered is never
     * called, and Gson then leaves it out, while unset primitives are always written as false. No
     * getter reads it back.
     */
    @SerializedName("registered")
    private Boolean registered;

    private ProfileScopeDTO(Builder builder) {
        this.reputation = builder.reputation;
        this.identity = builder.identity;
        this.registered = builder.registered;
    }

    public boolean isIdentity() {
        return identity;
    }

    public boolean isReputation() {
        return reputation;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Each withOptIn method sets the field whose name follows the prefix and returns this; a
     * repeated call keeps the last value.
     */
    public static final class Builder {
        private boolean reputation;
        private boolean identity;
        private Boolean registered;

        private Builder() {
        }

        public ProfileScopeDTO build() {
            return new ProfileScopeDTO(this);
        }

        public Builder withOptInIdentity(boolean identity) {
            this.identity = identity;
            return this;
        }

        public Builder withOptInRegistered(Boolean registered) {
            this.registered = registered;
            return this;
        }

        public Builder withOptInReputation(boolean reputation) {
            this.reputation = reputation;
            return this;
        }
    }
}
