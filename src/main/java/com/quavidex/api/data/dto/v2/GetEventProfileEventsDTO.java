package com.quavidex.api.data.dto.v2;

import com.quavidex.api.data.dto.PhoneWithMetaDTO;

import gz.b_2;

import java.util.List;

/**
 * One event in a batch request, built only through Builder.
 */
public class GetEventProfileEventsDTO {
    @b_2("type")
    private String type;

    @b_2("phone")
    private PhoneWithMetaDTO phone;

    @b_2("timestamp")
    private String eventTimestamp;

    /**
     * This is a primitive, so an event never marked as a contact reads false rather than absent.
     */
    @b_2("isContact")
    private boolean isContact;

    @b_2("direction")
    private String eventDirection;

    @b_2("tokens")
    List<EventProfileTokenDTO> tokens;

    @b_2("textContent")
    private String textContent;

    @b_2("networkInfo")
    private NetworkInfoDTO networkInfoDTO;

    private GetEventProfileEventsDTO(Builder builder) {
        this.type = builder.type;
        this.phone = builder.phone;
        this.eventTimestamp = builder.eventTimestamp;
        this.isContact = builder.isContact;
        this.eventDirection = builder.eventDirection;
        // The token list is held as given, not copied, so later changes by the caller show up
        // here.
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
     * Fields that are never set stay null, except isContact, which stays false. Each build()
     * copies the current values into a new instance.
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
