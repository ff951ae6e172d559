/*
 * Enumerates policy exception message ids and resolves a raw id string to its constant. A static
 * map from each constant's id string is built once, when the class initializes and after all
 * constants exist. Lookup is exact and case-sensitive; unknown ids and null are logged as a
 * warning and resolve to OTHER.
 */
package provisioning;

import com.peltara.shaded.slf4j.Logger;
import java.util.HashMap;
import java.util.Map;
import com.peltara.shaded.slf4j.LoggerFactory;

public enum PolicyExceptionCode {
    POL0001("POL0001"),
    POL9200("POL9200"),
    POL9201("POL9201"),
    POL9202("POL9202"),
    POL9203("POL9203"),
    POL9204("POL9204"),
    POL9205("POL9205"),
    POL9206("POL9206"),
    POL9207("POL9207"),
    POL9208("POL9208"),
    POL9209("POL9209"),
    POL9210("POL9210"),
    POL9211("POL9211"),
    POL9212("POL9212"),
    POL9213("POL9213"),
    POL9214("POL9214"),
    POL9215("POL9215"),
    POL9216("POL9216"),
    POL9221("POL9221"),
    OTHER("other");

    private final String mPolicyExceptionCode;

    private static final Logger mLogger;
    private static final Map<String, PolicyExceptionCode> VALUE_TYPE_MAP;

    static {
        int loggerInit = LoggerFactory.INIT;
        mLogger = LoggerFactory.getLogger(PolicyExceptionCode.class.getName());
        // Sized to the constant count; the ids are unique, so no entry overwrites another.
        VALUE_TYPE_MAP = new HashMap<>(values().length);
        for (PolicyExceptionCode type : values()) {
            VALUE_TYPE_MAP.put(type.mPolicyExceptionCode, type);
        }
    }

    PolicyExceptionCode(String policyExceptionCode) {
        this.mPolicyExceptionCode = policyExceptionCode;
    }

    public static PolicyExceptionCode getExceptionCodeByMsgId(String code) {
        // Example: "POL9203" maps to POL9203, while "pol9203" or "POL9999" become OTHER. The
        // literal "other" matches OTHER directly, with no warning.
        PolicyExceptionCode policyExceptionCode = VALUE_TYPE_MAP.get(code);
        if (policyExceptionCode == null) {
            mLogger.warn("unknown msgId: " + code);
            policyExceptionCode = OTHER;
        }
        return policyExceptionCode;
    }
}
