package twilio.verification;

import com.peltara.shaded.slf4j.Logger;

import java.util.HashMap;
import java.util.Map;

import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * Device verification/authentication error codes that can be sent from web service
 */
public enum  TwilioErrorReason {
    /**
     * Each code string is a lookup key, so codes must be unique; with a duplicate, the later
     * constant would win. A server error_code of "N/A" or "unknown" maps back to these constants.
     */
    NO_NETWORK("N/A"),
    SERVER_ERROR("not specific"),
    /** In case invalid phone number is provided in device verification request */
    INVALID_PHONE_NUMBER("60033"),
    /** Used for unknown or missing error codes from web service */
    UNKNOWN("unknown");

    private static final Logger mLogger = LoggerFactory.getLogger(TwilioErrorReason.class.getName());
    private final String mErrorCode;

    /**
     * Constructs the error reason result by its code
     *
     * @param errorCode code of the error
     */
    TwilioErrorReason(String errorCode) {
        mErrorCode = errorCode;
    }

    /**
     * Error code to enum mapping
     */
    private static final Map<String, TwilioErrorReason> VALUE_TYPE_MAP =
            new HashMap<>(TwilioErrorReason.values().length);

    static {
        // Static fields initialise after the constants, so values() is complete here and the map
        // already exists.
        for(TwilioErrorReason err : TwilioErrorReason.values())
            VALUE_TYPE_MAP.put(err.mErrorCode, err);
    }

    /**
     * Construct the failure reason type by error code received in the server response.
     * @param errorCode code of the error
     * @return fail reason appropriate to the error code, 'UNKNOWN' if no appropriate fail reason found
     */
    public static TwilioErrorReason getFailReasonByErrorCode(String errorCode) {
        // An unmatched or null code is logged and becomes UNKNOWN. This method never returns null.
        TwilioErrorReason retVal = VALUE_TYPE_MAP.get(errorCode);
        if (retVal == null) {
            mLogger.error("unknown error code: " + errorCode);
            retVal = UNKNOWN;
        }
        return retVal;
    }
}
