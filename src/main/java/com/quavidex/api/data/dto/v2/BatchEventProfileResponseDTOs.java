/*
 * Wraps the per-phone batch results in one list under the JSON key data, and can render them as a
 * single text block.
 */
package com.quavidex.api.data.dto.v2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BatchEventProfileResponseDTOs {

    @SerializedName("data")
    private List<BatchEventProfileResponseDTO> eventProfilesResponse;

    public BatchEventProfileResponseDTOs(List<BatchEventProfileResponseDTO> eventProfilesResponse) {
        this.eventProfilesResponse = eventProfilesResponse;
    }

    public List<BatchEventProfileResponseDTO> getEventProfilesResponse() {
        return eventProfilesResponse;
    }


    @Override
    public String toString() {

        StringBuilder stringBuilder = new StringBuilder("EventProfileResponseDTOs: \n");

        // A null or empty list yields only the header line; otherwise each entry's own toString is
        // appended in list order, with no separator added between entries.
        if (eventProfilesResponse != null && !eventProfilesResponse.isEmpty()) {
            for (BatchEventProfileResponseDTO eventProfileResponseDTO : eventProfilesResponse) {
                stringBuilder.append(eventProfileResponseDTO.toString());
            }
        }
        return stringBuilder.toString();
    }
}
