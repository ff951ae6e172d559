package snap;

import jsonnames.JsonKey;

/**
 * Error body holding a JSON "message" field; read through SnapErrorMessageParser.
 */
public abstract class SnapErrorResponse {
    @JsonKey("message")
    public abstract String getMessage();
}
