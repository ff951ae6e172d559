/*
 * Request body pairing a ProfileScopeDTO with a GetEventProfileEventsDTO, serialized by Gson as
 * profileScope and event. The private constructor means code can create it only through
 * newBuilder(), the with methods and build(). There are no setters, and parts never set stay null.
 */
package com.quavidex.api.data.dto;

import com.quavidex.api.data.dto.v2.GetEventProfileEventsDTO;
import com.quavidex.api.data.dto.v2.ProfileScopeDTO;

import com.google.gson.annotations.SerializedName;

public class EventProfileRequestDTO {

    @SerializedName("profileScope")
    private ProfileScopeDTO profileScope;
    @SerializedName("event")
    private GetEventProfileEventsDTO event;

    private EventProfileRequestDTO(Builder builder) {
        profileScope = builder.profileScope;
        event = builder.event;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public GetEventProfileEventsDTO getEvent() {
        return event;
    }

    public ProfileScopeDTO getProfileScope() {
        return profileScope;
    }

    public static final class Builder {
        private ProfileScopeDTO profileScope;
        private GetEventProfileEventsDTO event;

        private Builder() {
        }

        /**
         * Copies the builder's current references into a new object, so one builder can build
         * several instances, and later with calls do not change objects already built.
         */
        public EventProfileRequestDTO build() {
            return new EventProfileRequestDTO(this);
        }

        public Builder withEvent(GetEventProfileEventsDTO event) {
            this.event = event;
            return this;
        }

        public Builder withProfileScope(ProfileScopeDTO profileScope) {
            this.profileScope = profileScope;
            return this;
        }
    }
}
