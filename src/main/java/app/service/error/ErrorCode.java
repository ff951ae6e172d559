package app.service.error;

import com.google.gson.annotations.SerializedName;

/**
 * The error code of a fault.
 *
 * @sa Fault2
 */
public abstract class ErrorCode {

    /**
     * The errorcode.
     * @return The errorcode.
     */
    @SerializedName("errorcode")
    public abstract String getErrorCode();
}
