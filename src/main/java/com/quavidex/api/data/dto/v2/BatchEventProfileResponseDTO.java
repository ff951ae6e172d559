/*
 * Pairs one phone number, written under the JSON key phone, with the event profile found for it.
 * Both values are fixed by the constructor and read back only through the getters.
 */
package com.quavidex.api.data.dto.v2;

import com.google.gson.annotations.SerializedName;

public class BatchEventProfileResponseDTO {

    @SerializedName("phone")
    private String normalizedPhoneNumber;

    @SerializedName("eventProfile")
    private EventProfileResponseDTO eventProfileResponseDTO;

    public BatchEventProfileResponseDTO(String normalizedPhoneNumber, EventProfileResponseDTO eventProfileResponseDTO) {
        this.normalizedPhoneNumber = normalizedPhoneNumber;
        this.eventProfileResponseDTO = eventProfileResponseDTO;
    }


    public EventProfileResponseDTO getEventProfileResponseDTO() {
        return eventProfileResponseDTO;
    }

    public String getNormalizedPhoneNumber() {
        return normalizedPhoneNumber;
    }
}
