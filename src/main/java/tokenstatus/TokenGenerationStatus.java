/*
 * Maps integer status codes from token generation to enum constants: codes -1 to -5, 400, 500 and
 * codes from 1000 up. A static block fills a lookup map from each constant's code once at class
 * load. getTokenGenerationStatus resolves a code through that map, logging and falling back to
 * UNKNOWN for any code not listed.
 */
package tokenstatus;

import com.peltara.shaded.slf4j.Logger;

import java.util.HashMap;
import java.util.Map;

import com.peltara.shaded.slf4j.LoggerFactory;

public enum TokenGenerationStatus {
    NO_NETWORK(Integer.valueOf(-1)),
    UNKNOWN(Integer.valueOf(-2)),
    NO_CELLULAR_NETWORK(Integer.valueOf(-3)),
    REQUEST_OVER_HIPRI_FAILED(Integer.valueOf(-4)),
    ANOTHER_VPN_ACTIVATED(Integer.valueOf(-5)),
    NON_COMPLIANT_REQUEST_FORMAT(Integer.valueOf(400)),
    SERVER_ERROR(Integer.valueOf(500)),
    OK(Integer.valueOf(1000)),
    UNKNOWN_CONTENT_PROVIDER(Integer.valueOf(1001)),
    INTERNAL_ERROR(Integer.valueOf(1002)),
    OTHER(Integer.valueOf(1005));
    
    private static final Map<Integer, TokenGenerationStatus> VALUE_TYPE_MAP;
    private static final Logger mLogger;
    private final Integer mStatus;

    static {
        mLogger = LoggerFactory.getLogger(TokenGenerationStatus.class.getName());
        // Sized to the number of constants. The codes are all distinct, so no entry overwrites
        // another.
        VALUE_TYPE_MAP = new HashMap<>(values().length);
        for (TokenGenerationStatus eachValue : values()) {
            VALUE_TYPE_MAP.put(eachValue.mStatus, eachValue);
        }
    }

    private TokenGenerationStatus(Integer errorCode) {
        this.mStatus = errorCode;
    }

    public static TokenGenerationStatus getTokenGenerationStatus(Integer errorCode) {
        // Integer keys compare by value, so any Integer equal to a listed code matches. A null
        // code finds nothing and also ends up as UNKNOWN.
        TokenGenerationStatus status = (TokenGenerationStatus) VALUE_TYPE_MAP.get(errorCode);
        if (status != null) {
            return status;
        }
        mLogger.info("unknown error code: " + errorCode);
        // An unlisted code such as 404 returns UNKNOWN, the same constant as the listed code -2,
        // so callers cannot tell the two cases apart.
        return UNKNOWN;
    }
}
