/*
 * Carries one batch request body: a single profile scope that applies to all the listed events,
 * plus the events themselves, each written by Gson under the key on its field. Instances come only
 * from the Builder, whose build() passes the builder itself to the private constructor, so the
 * setters must be called before build().
 */
package com.quavidex.api.data.dto.v2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BatchEventProfileRequestDTO {

    @SerializedName("profileScope")
    private ProfileScopeDTO profileScope;

    @SerializedName("events")
    private List<GetEventProfileEventsDTO> events;


    /**
     * Copies the builder's references as they are at build time; later builder calls do not change
     * a DTO that is already built.
     */
    private BatchEventProfileRequestDTO(Builder builder) {
        this.profileScope = builder.profileScope;
        this.events = builder.listOfEvents;
    }

    public List<GetEventProfileEventsDTO> getEvents() {
        return events;
    }

    public ProfileScopeDTO getProfileScope() {
        return profileScope;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private ProfileScopeDTO profileScope;
        private List<GetEventProfileEventsDTO> listOfEvents;

        private Builder() {
        }

        public BatchEventProfileRequestDTO build() {
            return new BatchEventProfileRequestDTO(this);
        }

        /**
         * Keeps the caller's list reference without copying it, so later changes to that list show
         * in the built DTO; a list that is never set stays null.
         */
        public Builder withListOfEvents(List<GetEventProfileEventsDTO> listOfEvents) {
            this.listOfEvents = listOfEvents;
            return this;
        }

        public Builder withProfileScope(ProfileScopeDTO profileScope) {
            this.profileScope = profileScope;
            return this;
        }
    }
}
