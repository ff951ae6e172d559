/*
 * Turns stored column values back into firmware event types when rows are read: an integer code
 * becomes an AnomalousFirmwareClassification, and a byte blob becomes a parsed
 * AnomalousFirmwareEvent.Context. Neither method throws; unknown codes and unparseable bytes fall
 * back to defaults.
 */
package rootdetection.db;

import com.peltara.shaded.slf4j.LoggerFactory;
import com.peltara.briletro.enums.AnomalousFirmwareClassification;
import com.peltara.briletro.messages.security.AnomalousFirmwareEvent;
import com.peltara.shaded.slf4j.Logger;
import com.squareup.wire.Wire;

import java.io.IOException;

public final class FirmwareEventMapper {

    public static final Logger log = LoggerFactory.getLogger(FirmwareEventMapper.class.getName());

    public static AnomalousFirmwareClassification toClassification(int classification) {
        // Only codes 1 and 2 have named results; 0, negatives and any other value, such as 3, map
        // to the unknown classification.
        switch (classification) {
            case 1:
                return AnomalousFirmwareClassification.JAILBREAK;
            case 2:
                return AnomalousFirmwareClassification.ACCESS_CONTROL_VIOLATION;
            default:
                return AnomalousFirmwareClassification.ANOMALOUS_FIRMWARE_CLASSIFICATION_UNKNOWN;
        }
    }

    public static AnomalousFirmwareEvent.Context parseContext(byte[] context) {
        var wire = new Wire();
        try {
            return wire.parseFrom(context, AnomalousFirmwareEvent.Context.class);
        } catch (IOException e) {
            log.error("[root-detection] Fail to deserialize AnomalousFirmwareEvent.Context");
            return new AnomalousFirmwareEvent.Context.Builder().build();
        }
    }
}
