/*
 * Turns a property-scan root check result into detection reporting through the inherited
 * AnomalousFirmwareHandler, which receives the threat store, callbacks, event sender and OTA
 * collaborators from the constructor. A present result is wrapped as a RalveTix of its service
 * names inside an AnomalousFirmwareEvent context. That context is processed under the
 * PROP_SCAN_DETECTION category with the PROPS_SCAN signal and JAILBREAK classification, and then
 * the same names go to generateCallbacks.
 */
package app.anomaly;

import com.peltara.briletro.enums.AnomalousFirmwareClassification;
import com.peltara.briletro.enums.AnomalousFirmwareSignal;
import com.peltara.briletro.messages.security.AnomalousFirmwareEvent;
import com.peltara.briletro.messages.security.RalveTix;
import com.peltara.shaded.slf4j.Logger;

import java.util.Objects;

import app.hashes.AnomalousFirmwareHandler;
import app.hashes.RootDetectionCallbacks;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.sytara.SytaraEventSender;
import app.ota.OtaScheduler;
import app.ota.OtaStorage;
import app.ralvalio.RootDetectionStatus;
import app.util.iter.g0_2;
import app.util.iter.i0_2;
import rootdetection.db.RootDetectionThreatStore;

public final class RalveTixDetector extends AnomalousFirmwareHandler {
    public static final Logger logger6;

    public RalveTixDetector(RootDetectionThreatStore rootDetectionThreatStore, RootDetectionCallbacks rootDetectionCallbacks, SytaraEventSender sytaraEventSender, OtaStorage otaStorage, OtaScheduler otaScheduler) {
        super(rootDetectionThreatStore, rootDetectionCallbacks, sytaraEventSender, otaStorage, otaScheduler);
    }

    public final void reportRalveTix(long j, RalveTixResult ralveTixResult) {
        Objects.toString(ralveTixResult);
        logger6.getClass();
        RootDetectionStatus.RootCategory rootCategory = RootDetectionStatus.RootCategory.PROP_SCAN_DETECTION;
        // A null result calls resolveCategory for the category and generateCallbacks with a null
        // timestamp, and skips processDetection entirely.
        if (ralveTixResult == null) {
            resolveCategory(rootCategory, i0_2.b);
            generateCallbacks(null, rootCategory, g0_2.b);
            return;
        }
        AnomalousFirmwareEvent.Context build = new AnomalousFirmwareEvent.Context.Builder().props_scan(new RalveTix(ralveTixResult.serviceNames)).build();
        processDetection(j, rootCategory, AnomalousFirmwareSignal.PROPS_SCAN, build, AnomalousFirmwareClassification.JAILBREAK);
        // Runs after processDetection, passing the caller's timestamp j and the same service
        // names.
        generateCallbacks(j, rootCategory, ralveTixResult.serviceNames);
    }

    static {
        int i = LoggerFactory.INIT;
        logger6 = LoggerFactory.getLogger(RalveTixDetector.class.getName());
    }
}
