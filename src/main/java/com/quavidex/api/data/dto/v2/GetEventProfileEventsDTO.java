/*
 * Describes one phone event sent for profiling: its type, the phone with metadata, a timestamp,
 * direction, contact flag, tokens, text content and network details, each written by Gson under
 * the key on its field. The event is assembled through the Builder; build() gives the builder to
 * the private constructor, which copies each value once. Instances have no setters, so they stay
 * fixed after build apart from changes to the objects they refer to.
 */
package com.quavidex.api.data.dto.v2;

import com.quavidex.api.data.dto.PhoneWithMetaDTO;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetEventProfileEventsDTO {
    @SerializedName("type")
    private String type;

    @SerializedName("phone")
    private PhoneWithMetaDTO phone;

    @SerializedName("timestamp")
    private String eventTimestamp;

    /**
     * A primitive, so it reads false whenever withIsContact is not called, and Gson always writes
     * it, unlike the reference fields, which are left out when null.
     */
    @SerializedName("isContact")
    private boolean isContact;

    @SerializedName("direction")
    private String eventDirection;

    /**
     * Unlike its neighbours this field is package-private, so other classes in the same package
     * can read or replace the list directly.
     */
    @SerializedName("tokens")
    List<EventProfileTokenDTO> tokens;

    /**
     * No getter reads this value; it leaves the object only through Gson serialization.
     */
    @SerializedName("textContent")
    private String textContent;

    @SerializedName("networkInfo")
    private NetworkInfoDTO networkInfoDTO;

    /**
     * Copies the builder's references without copying the objects, so the tokens list is shared
     * with whoever passed it to withTokens.
     */
    private GetEventProfileEventsDTO(Builder builder) {
        this.type = builder.type;
        this.phone = builder.phone;
        this.eventTimestamp = builder.eventTimestamp;
        this.isContact = builder.isContact;
        this.eventDirection = builder.eventDirection;
        this.tokens = builder.tokens;
        this.textContent = builder.textContent;
        this.networkInfoDTO = builder.networkInfoDTO;
    }

    public String getEventDirection() {
        return eventDirection;
    }

    public String getEventTimestamp() {
        return eventTimestamp;
    }

    public NetworkInfoDTO getNetworkInfoDTO() {
        return networkInfoDTO;
    }

    public PhoneWithMetaDTO getPhone() {
        return phone;
    }

    public List<EventProfileTokenDTO> getTokens() {
        return tokens;
    }

    public String getType() {
        return type;
    }

    public boolean isContact() {
        return isContact;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Every with-method overwrites one field and returns this for chaining; repeated calls keep
     * the last value, and build() may be called again to make more events from the same state.
     */
    public static final class Builder {
        private String type;
        private PhoneWithMetaDTO phone;
        private String eventTimestamp;
        private boolean isContact;
        private String eventDirection;
        private List<EventProfileTokenDTO> tokens;
        private String textContent;
        private NetworkInfoDTO networkInfoDTO;

        private Builder() {
        }

        public GetEventProfileEventsDTO build() {
            return new GetEventProfileEventsDTO(this);
        }

        public Builder withEventDirection(String eventDirection) {
            this.eventDirection = eventDirection;
            return this;
        }

        public Builder withEventTimestamp(String eventTimestamp) {
            this.eventTimestamp = eventTimestamp;
            return this;
        }

        public Builder withIsContact(boolean isContact) {
            this.isContact = isContact;
            return this;
        }

        /**
         * The method name drops the DTO suffix, but it fills networkInfoDTO, which is written
         * under networkInfo.
         */
        public Builder withNetworkInfo(NetworkInfoDTO networkInfoDTO) {
            this.networkInfoDTO = networkInfoDTO;
            return this;
        }

        public Builder withPhone(PhoneWithMetaDTO phone) {
            this.phone = phone;
            return this;
        }

        public Builder withTextContent(String textContent) {
            this.textContent = textContent;
            return this;
        }

        public Builder withTokens(List<EventProfileTokenDTO> tokens) {
            this.tokens = tokens;
            return this;
        }

        public Builder withType(String type) {
            this.type = type;
            return this;
        }
    }
}
