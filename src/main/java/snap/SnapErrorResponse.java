/*
 * Abstract error body whose only property is the message, serialized under the name "message".
 */
package snap;

import com.google.gson.annotations.SerializedName;

public abstract class SnapErrorResponse {
    @SerializedName("message")
    public abstract String getMessage();
}
