/*
 * Records the last interaction behind a feedback: an event-profile event, the profile tag and a
 * disposition, written by Gson under the keys on each field. The fields are final and set once by
 * the private constructor, which only the nested Builder calls. The Builder can be created with
 * new, and its set-methods can run in any order before build().
 */
package com.quavidex.api.data.dto.v2;

import com.quavidex.api.data.dto.ingestion.DispositionDTO;
import com.quavidex.api.data.dto.ingestion.EventProfileEventDTO;

import com.google.gson.annotations.SerializedName;

public class LastInteractionDTO {

    @SerializedName("eventProfileEvent")
    private final EventProfileEventDTO eventProfileEvent;

    @SerializedName("profileTag")
    private final String profileTag;

    @SerializedName("disposition")
    private final DispositionDTO disposition;

    /**
     * Takes the three values as separate arguments rather than the builder itself, so each build()
     * call takes a snapshot of the builder's current values.
     */
    private LastInteractionDTO(EventProfileEventDTO eventProfileEvent, String profileTag, DispositionDTO disposition) {
        this.eventProfileEvent = eventProfileEvent;
        this.profileTag = profileTag;
        this.disposition = disposition;
    }

    public DispositionDTO getDisposition() {
        return disposition;
    }

    public EventProfileEventDTO getEventProfileEvent() {
        return eventProfileEvent;
    }

    public String getProfileTag() {
        return profileTag;
    }


    /**
     * Unlike the other builders in this package, it has an implicit public constructor and
     * set-prefixed methods; each method returns this for chaining, and unset values stay null.
     */
    public static class Builder {
        private EventProfileEventDTO eventProfileEvent;
        private String profileTag;
        private DispositionDTO disposition;

        public LastInteractionDTO build() {
            return new LastInteractionDTO(eventProfileEvent, profileTag, disposition);
        }

        public Builder setDisposition(DispositionDTO disposition) {
            this.disposition = disposition;
            return this;
        }

        public Builder setEventProfileEvent(EventProfileEventDTO eventProfileEvent) {
            this.eventProfileEvent = eventProfileEvent;
            return this;
        }

        public Builder setProfileTag(String profileTag) {
            this.profileTag = profileTag;
            return this;
        }
    }
}
