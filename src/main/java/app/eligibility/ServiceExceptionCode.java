/*
 * Maps error code strings from server responses to enum constants, using a map built once when the
 * class loads. Any string that is not a known code falls back to OTHER, with a warning log.
 */
package app.eligibility;

import com.peltara.shaded.slf4j.Logger;

import java.util.HashMap;
import java.util.Map;

import com.peltara.shaded.slf4j.LoggerFactory;

public enum ServiceExceptionCode {

    // Error codes returned from server
    SVC0001("SVC0001"),
    SVC0002("SVC0002"),
    SVC0003("SVC0003"),
    SVC0004("SVC0004"),
    SVC0005("SVC0005"),
    SVC0006("SVC0006"),
    SVC0007("SVC0007"),
    SVC0008("SVC0008"),
    SVC0009("SVC0009"),
    SVC0010("SVC0010"),
    SVC1002("SVC1002"),
    SVC1003("SVC1003"),
    SVC9200("SVC9200"),
    SVC9201("SVC9201"),
    SVC9202("SVC9202"),
    SVC9203("SVC9203"),
    SVC9204("SVC9204"),
    SVC9205("SVC9205"),
    SVC9206("SVC9206"),
    SVC9207("SVC9207"),
    SVC9208("SVC9208"),
    SVC9209("SVC9209"),
    SVC9210("SVC9210"),
    SVC9211("SVC9211"),
    SVC9212("SVC9212"),
    SVC9213("SVC9213"),
    SVC9214("SVC9214"),
    SVC9215("SVC9215"),
    SVC9216("SVC9216"),
    SVC9217("SVC9217"),
    SVC9218("SVC9218"),
    SVC9219("SVC9219"),
    SVC9220("SVC9220"),
    SVC9221("SVC9221"),
    // Fallback for unknown codes returned from server
    OTHER("other");

    private static final Logger mLogger = LoggerFactory.getLogger(ServiceExceptionCode.class.getName());

    private final String mServiceExceptionCode;

    /**
     * Sized to the number of constants; the map is declared before the static block that fills it,
     * since static initializers run in textual order.
     */
    private static final Map<String, ServiceExceptionCode> VALUE_TYPE_MAP = new HashMap<>(ServiceExceptionCode.values().length);

    static {
        ServiceExceptionCode[] enums = ServiceExceptionCode.values();
        for (ServiceExceptionCode enm : enums) {
            VALUE_TYPE_MAP.put(enm.mServiceExceptionCode, enm);
        }
    }

    /**
     * Constructor
     * @param code server exception code
     */
    ServiceExceptionCode(String code) {
        this.mServiceExceptionCode = code;
    }

    /**
     * Get exception code from msg Id
     * @param msgId msgId
     * @return exception code
     */
    public static ServiceExceptionCode getExceptionCodeByMsgId(String msgId) {
        // Lookup is an exact, case-sensitive match on the constant's string; "other" itself maps
        // to OTHER without a warning.
        ServiceExceptionCode serviceExceptionCode = VALUE_TYPE_MAP.get(msgId);

        // An unknown or null msgId is logged and mapped to OTHER, so callers never receive null.
        if (serviceExceptionCode == null) {
            mLogger.warn("unknown msgId: " + msgId);
            serviceExceptionCode = OTHER;
        }

        return serviceExceptionCode;
    }

}
