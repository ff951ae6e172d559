/*
 * Immutable value pairing a fault string with an ErrorCode detail, exposed under the "faultstring"
 * and "detail" keys. Equality and hash cover both parts, and the detail part defers to the
 * detail's own equals and hashCode.
 */
package app.service.error;

import com.google.gson.annotations.SerializedName;

public abstract class Fault extends Fault2 {
    public final ErrorCode detail;
    public final String faultString;

    public Fault(String str, ErrorCode errorCode) {
        this.faultString = str;
        this.detail = errorCode;
    }

    @Override
    @SerializedName("detail")
    public final ErrorCode getDetail() {
        return this.detail;
    }

    @Override
    @SerializedName("faultstring")
    public final String getFaultString() {
        return this.faultString;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Comparison goes through the Fault2 getters, so any Fault2 with an equal string and an
        // equal detail matches; a null part matches only a null part.
        if (!(obj instanceof Fault2)) {
            return false;
        }
        Fault2 fault = (Fault2) obj;
        String str = this.faultString;
        if (str == null) {
            if (fault.getFaultString() != null) {
                return false;
            }
        } else if (!str.equals(fault.getFaultString())) {
            return false;
        }
        ErrorCode errorCode = this.detail;
        if (errorCode == null) {
            if (fault.getDetail() == null) {
                return true;
            }
        } else if (errorCode.equals(fault.getDetail())) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i;
        int detailHash = 0;
        String str = this.faultString;
        if (str == null) {
            i = 0;
        } else {
            i = str.hashCode();
        }
        // The string hash is XORed with 1000003 and multiplied by it before the detail hash is
        // XORed in; with both parts null the result is 1000003 * 1000003 in wrapping int
        // arithmetic, XOR 0.
        int result = (i ^ 1000003) * 1000003;
        ErrorCode errorCode = this.detail;
        if (errorCode != null) {
            detailHash = errorCode.hashCode();
        }
        return result ^ detailHash;
    }

    @Override
    public final String toString() {
        return "Fault{faultString=" + this.faultString + ", detail=" + this.detail + "}";
    }
}
