/*
 * Immutable error value holding a RequestError2, an error string and a Fault2, exposed under
 * "requestError", "error" and "fault"; any of them may be null. equals and hashCode walk the three
 * parts in constructor order and defer to each nested value's own equals and hashCode, so nested
 * parts compare by their own rules, and toString nests the parts' text forms the same way.
 */
package app.service.error;

import com.google.gson.annotations.SerializedName;

public abstract class ServiceProvisioningError extends ServiceProvisioningError2 {
    public final String error;
    public final Fault2 fault;
    public final RequestError2 requestError;

    /**
     * Parameter order is requestError, error, fault, the same order equals, hashCode and toString
     * use.
     */
    public ServiceProvisioningError(RequestError2 requestError, String error, Fault2 fault) {
        this.requestError = requestError;
        this.error = error;
        this.fault = fault;
    }

    @Override
    @SerializedName("error")
    public final String getError() {
        return this.error;
    }

    @Override
    @SerializedName("fault")
    public final Fault2 getFault() {
        return this.fault;
    }

    @Override
    @SerializedName("requestError")
    public final RequestError2 getRequestError() {
        return this.requestError;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Compared through the ServiceProvisioningError2 getters in the same order as the hash, so
        // other ServiceProvisioningError2 types with equal parts are equal.
        if (!(obj instanceof ServiceProvisioningError2)) {
            return false;
        }
        ServiceProvisioningError2 errorResponse = (ServiceProvisioningError2) obj;
        RequestError2 ownRequestError = this.requestError;
        // A null requestError matches only a null one; a non-null one must be equal by its own
        // equals.
        if (ownRequestError == null) {
            if (errorResponse.getRequestError() != null) {
                return false;
            }
        } else if (!ownRequestError.equals(errorResponse.getRequestError())) {
            return false;
        }
        String ownError = this.error;
        if (ownError == null) {
            if (errorResponse.getError() != null) {
                return false;
            }
        } else if (!ownError.equals(errorResponse.getError())) {
            return false;
        }
        Fault2 ownFault = this.fault;
        // Once requestError and error matched, the fault comparison alone decides the result.
        if (ownFault == null) {
            if (errorResponse.getFault() == null) {
                return true;
            }
        } else if (ownFault.equals(errorResponse.getFault())) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int requestErrorHash;
        int errorHash;
        int faultHash = 0;
        RequestError2 ownRequestError = this.requestError;
        if (ownRequestError == null) {
            requestErrorHash = 0;
        } else {
            requestErrorHash = ownRequestError.hashCode();
        }
        // With all three parts null: partial = 1000003 * 1000003, combined = partial * 1000003
        // because 0 ^ partial = partial, and the result is combined ^ 0, all in wrapping int
        // arithmetic; swapping the order of parts would change the hash.
        int partial = (requestErrorHash ^ 1000003) * 1000003;
        String ownError = this.error;
        if (ownError == null) {
            errorHash = 0;
        } else {
            errorHash = ownError.hashCode();
        }
        int combined = (errorHash ^ partial) * 1000003;
        Fault2 ownFault = this.fault;
        if (ownFault != null) {
            faultHash = ownFault.hashCode();
        }
        return combined ^ faultHash;
    }

    @Override
    public final String toString() {
        return "ServiceProvisioningError{requestError=" + this.requestError + ", error=" + this.error + ", fault=" + this.fault + "}";
    }
}
