/*
 * Reports proc-attribute previous-scan results through the AnomalousFirmwareHandler base class,
 * which receives the threat store, callbacks, event sender and OTA collaborators unchanged from
 * the constructor. A non-null result becomes an AnomalousFirmwareEvent context processed with the
 * JAILBREAK classification, then goes to generateCallbacks; a null result only resolves the
 * category with no signals.
 */
package app.firmware.anomaly;

import com.peltara.briletro.enums.AnomalousFirmwareClassification;
import com.peltara.briletro.enums.AnomalousFirmwareSignal;
import com.peltara.briletro.messages.security.AnomalousFirmwareEvent;
import com.peltara.briletro.messages.security.ProcAttrPrevScanZygisk;
import com.peltara.shaded.slf4j.Logger;

import app.hashes.AnomalousFirmwareHandler;
import app.hashes.RootDetectionCallbacks;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.sytara.SytaraEventSender;
import app.ota.OtaScheduler;
import app.ota.OtaStorage;
import app.ralvalio.RootDetectionStatus;
import app.util.iter.CollectionUtils3;
import app.util.iter.EmptyList;
import app.util.iter.EmptySets;
import rootdetection.db.RootDetectionThreatStore;

public final class JailbreakReporter extends AnomalousFirmwareHandler {

    public static final Logger logger4 = LoggerFactory.getLogger(JailbreakReporter.class.getName());

    public JailbreakReporter(RootDetectionThreatStore rootDetectionThreatStore, RootDetectionCallbacks callbacks, SytaraEventSender sytaraEventSender, OtaStorage otaVersionManager, OtaScheduler otaMigrationStatus) {
        super(rootDetectionThreatStore, callbacks, sytaraEventSender, otaVersionManager, otaMigrationStatus);
    }

    /**
     * time is a primitive long but is boxed for generateCallbacks, which also receives null in the
     * no-result path.
     */
    public final void reportJailbreak(long time, ProcAttrPrevScanDetectionResult detectionResult) {
        RootDetectionStatus.RootCategory category = RootDetectionStatus.RootCategory.PROC_ATTR_PREV_SCAN_DETECTION;
        // No result means no processDetection call: resolveCategory gets an empty signal set, and
        // generateCallbacks gets a null time and an empty list.
        if (detectionResult == null) {
            EmptySets signals = EmptySets.INSTANCE;
            resolveCategory(category, signals);
            generateCallbacks(null, category, EmptyList.INSTANCE);
            return;
        }
        // The result's context is wrapped in ProcAttrPrevScanZygisk and set in the builder's
        // proc_attr_prev_scan_zygisk slot.
        AnomalousFirmwareEvent.Context context = new AnomalousFirmwareEvent.Context.Builder()
            .proc_attr_prev_scan_zygisk(new ProcAttrPrevScanZygisk(detectionResult.context)).build();
        AnomalousFirmwareSignal signal = AnomalousFirmwareSignal.PROC_ATTR_PREV_SCAN_ZYGISK;
        AnomalousFirmwareClassification classification = AnomalousFirmwareClassification.JAILBREAK;
        processDetection(time, category, signal, context, classification);
        // Runs after processDetection and passes the same context as a one-element list.
        generateCallbacks(time, category, CollectionUtils3.singletonList(detectionResult.context));
    }
}
