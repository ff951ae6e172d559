/*
 * Holds one error code string as an immutable value; equality, hash and text form depend only on
 * that string, and the getter is serialized under the "errorcode" key.
 */
package app.service.error;

import com.google.gson.annotations.SerializedName;

public abstract class Detail extends ErrorCode {
    public final String errorCode;

    public Detail(String str) {
        this.errorCode = str;
    }

    @Override
    @SerializedName("errorcode")
    public final String getErrorCode() {
        return this.errorCode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any ErrorCode is accepted and compared through getErrorCode, so two different subclasses
        // with the same code are equal; a null code matches only a null code.
        if (!(obj instanceof ErrorCode)) {
            return false;
        }
        ErrorCode errorCode = (ErrorCode) obj;
        String code = this.errorCode;
        if (code == null) {
            if (errorCode.getErrorCode() == null) {
                return true;
            }
        } else if (code.equals(errorCode.getErrorCode())) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i;
        String str = this.errorCode;
        if (str == null) {
            i = 0;
        } else {
            i = str.hashCode();
        }
        // With a null code this gives 0 ^ 1000003 = 1000003.
        return i ^ 1000003;
    }

    @Override
    public final String toString() {
        return new StringBuilder("Detail{errorCode=").append(this.errorCode).append("}").toString();
    }
}
