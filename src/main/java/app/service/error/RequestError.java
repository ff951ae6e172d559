/*
 * Immutable pair of a PolicyException2 and a ServiceException2, exposed under "policyException"
 * and "serviceException"; either may be null. equals and hashCode defer to the parts' own equals
 * and hashCode in that order, so equality of nested errors follows their rules, and toString
 * embeds the parts' text forms.
 */
package app.service.error;

import com.google.gson.annotations.SerializedName;

public abstract class RequestError extends RequestError2 {
    public final PolicyException2 policyException;
    public final ServiceException2 serviceException;

    public RequestError(PolicyException2 policyException, ServiceException2 serviceException) {
        this.policyException = policyException;
        this.serviceException = serviceException;
    }

    @Override
    @SerializedName("policyException")
    public final PolicyException2 getPolicyException() {
        return this.policyException;
    }

    @Override
    @SerializedName("serviceException")
    public final ServiceException2 getServiceException() {
        return this.serviceException;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Compared through the RequestError2 getters, so any RequestError2 with equal parts
        // matches; a null part matches only a null part.
        if (!(obj instanceof RequestError2)) {
            return false;
        }
        RequestError2 requestError = (RequestError2) obj;
        PolicyException2 ownPolicyException = this.policyException;
        if (ownPolicyException == null) {
            if (requestError.getPolicyException() != null) {
                return false;
            }
        } else if (!ownPolicyException.equals(requestError.getPolicyException())) {
            return false;
        }
        ServiceException2 ownServiceException = this.serviceException;
        // Reaching here means the policy parts matched, so the service part alone decides the
        // result.
        if (ownServiceException == null) {
            if (requestError.getServiceException() == null) {
                return true;
            }
        } else if (ownServiceException.equals(requestError.getServiceException())) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i;
        int serviceExceptionHash = 0;
        PolicyException2 ownPolicyException = this.policyException;
        if (ownPolicyException == null) {
            i = 0;
        } else {
            i = ownPolicyException.hashCode();
        }
        // The policy hash is XORed with 1000003 and multiplied by it before the service hash is
        // XORed in; with both parts null the result is 1000003 * 1000003 in wrapping int
        // arithmetic.
        int result = (i ^ 1000003) * 1000003;
        ServiceException2 ownServiceException = this.serviceException;
        if (ownServiceException != null) {
            serviceExceptionHash = ownServiceException.hashCode();
        }
        return result ^ serviceExceptionHash;
    }

    @Override
    public final String toString() {
        return "RequestError{policyException=" + this.policyException + ", serviceException=" + this.serviceException + "}";
    }
}
