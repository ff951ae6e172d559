package app.service.error;

import com.google.gson.annotations.SerializedName;

/**
 * The fault.
 *
 * @sa ErrorCode
 * @sa ServiceProvisioningError2
 */
public abstract class Fault2 {
    /**
     * The fault string.
     *
     * @return The fault string.
     */
    @SerializedName("faultstring")
    public abstract String getFaultString();

    /**
     * The detail field.
     *
     * @return The detail field.
     */
    @SerializedName("detail")
    public abstract ErrorCode getDetail();
}
