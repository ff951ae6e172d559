/*
 * Error response holding a required message. Equality, hashing and the string form all depend on
 * the message alone.
 */
package snap;

import com.google.gson.annotations.SerializedName;

public abstract class SnapErrorMessageResponse extends SnapErrorResponse {
    public final String message;

    public SnapErrorMessageResponse(String message) {
        if (message == null) {
            throw new NullPointerException("Null message");
        }
        this.message = message;
    }

    @Override
    @SerializedName("message")
    public final String getMessage() {
        return message;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares by message with any SnapErrorResponse, not only with this class.
        if (o instanceof SnapErrorResponse) {
            SnapErrorResponse other = (SnapErrorResponse) o;
            return message.equals(other.getMessage());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The constant XOR keeps the hash a function of the message only, so equal messages always
        // hash equally.
        return message.hashCode() ^ 0xf4243;
    }

    @Override
    public final String toString() {
        return new StringBuilder("SnapErrorMessageResponse{message=").append(message).append("}").toString();
    }
}
