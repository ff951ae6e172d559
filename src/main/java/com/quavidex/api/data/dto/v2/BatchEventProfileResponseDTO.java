package com.quavidex.api.data.dto.v2;

import gz.b_2;

/**
 * Pairs one phone number with its profile. Both are fixed at construction and may be null; nothing
 * here checks them.
 */
public class BatchEventProfileResponseDTO {

    @b_2("phone")
    private String normalizedPhoneNumber;

    @b_2("eventProfile")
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
