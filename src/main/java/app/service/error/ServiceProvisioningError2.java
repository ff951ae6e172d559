package app.service.error;

import com.google.gson.annotations.SerializedName;

/**
 * The common error response: a request error, an error string and a fault.
 *
 * @sa RequestError2
 * @sa Fault2
 * @sa ErrorCode
 */
public abstract class ServiceProvisioningError2 {

    /**
     * The request error.
     *
     * @return The request error.
     */
    @SerializedName("requestError")
    public abstract RequestError2 getRequestError();

    /**
     * The error string, serialized as "error"; null when the member was absent or null in the
     * JSON.
     */
    @SerializedName("error")
    public abstract String getError();

    /**
     * The fault.
     *
     * @return The fault.
     */
    @SerializedName("fault")
    public abstract Fault2 getFault();
}
