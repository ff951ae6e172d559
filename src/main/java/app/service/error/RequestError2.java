package app.service.error;

import com.google.gson.annotations.SerializedName;

/**
 * The request error.
 *
 * @sa ServiceException2
 * @sa PolicyException2
 * @sa ServiceProvisioningError2
 */
public abstract class RequestError2 {
    /**
     * The policy exception.
     *
     * @return The policy exception.
     */
    @SerializedName("policyException")
    public abstract PolicyException2 getPolicyException();

    /**
     * The service exception.
     *
     * @return The service exception.
     */
    @SerializedName("serviceException")
    public abstract ServiceException2 getServiceException();
}
