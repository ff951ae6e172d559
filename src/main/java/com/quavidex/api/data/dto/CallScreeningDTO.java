package com.quavidex.api.data.dto;

import com.google.gson.annotations.SerializedName;

/**
 * The call-screening part of the installation settings (SendServiceOptInDTO's "callScreening"):
 * its toggle, sent as text like the other toggles there.
 */
public class CallScreeningDTO {

    @SerializedName("callScreeningToggle")
    private final String callScreeningToggle;

    public CallScreeningDTO(String callScreeningToggle) {
        this.callScreeningToggle = callScreeningToggle;
    }

    public String getCallScreeningToggle() {
        return callScreeningToggle;
    }
}
