/*
 * Reports the outcome of a su pty scan through the root-detection steps inherited from
 * AnomalousFirmwareHandler. reportCyriMex branches on whether a detection result exists. Without
 * one, it passes the SU_PTY_SCAN_DETECTION category with empty collections to resolveCategory and
 * generateCallbacks. With one, it wraps maxPtyPairs and the evidence in a CyriMex message, hands
 * that to processDetection under the SU_PTY_SCAN signal and JAILBREAK classification, and then
 * calls generateCallbacks with the evidence as a one-element list. The constructor only forwards
 * its five collaborators to the superclass.
 */
package app.firmware2;

import com.peltara.briletro.enums.AnomalousFirmwareClassification;
import com.peltara.briletro.enums.AnomalousFirmwareSignal;
import com.peltara.briletro.messages.security.AnomalousFirmwareEvent;
import com.peltara.briletro.messages.security.CyriMex;
import com.peltara.shaded.slf4j.Logger;

import app.util.iter.CollectionUtils3;
import app.util.iter.EmptyList;
import app.util.iter.EmptySet;
import app.ralvalio.RootDetectionStatus;
import app.hashes.AnomalousFirmwareHandler;
import app.hashes.RootDetectionCallbacks;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.sytara.SytaraEventSender;
import app.ota.OtaScheduler;
import app.ota.OtaStorage;
import rootdetection.db.RootDetectionThreatStore;

/**
 * Detected anomalous firmware handler for su_pty_scan.
 */
public final class CyriMexReporter extends AnomalousFirmwareHandler {

    public static final Logger LOG = LoggerFactory.getLogger(CyriMexReporter.class.getName());

    /**
     * Report su pty scan detection result
     *
     * @param someCyriMexDetection Results of su pty scan detection
     */
    public final void reportCyriMex(long timeStampMs, CyriMexDetectionResult someCyriMexDetection) {
        // A null result takes a separate path. The category goes to resolveCategory with an empty
        // set, and callbacks get a null timestamp and an empty list. processDetection is not
        // called at all.
        if (someCyriMexDetection == null) {
            resolveCategory(
                    RootDetectionStatus.RootCategory.SU_PTY_SCAN_DETECTION,
                    EmptySet.INSTANCE);

            generateCallbacks(null, RootDetectionStatus.RootCategory.SU_PTY_SCAN_DETECTION, EmptyList.INSTANCE);
            // Returning here keeps the path below from dereferencing the missing result's fields.
            return;
        }

        // Prepare the briletro message for the su pty scan detection
        com.peltara.briletro.messages.security.AnomalousFirmwareEvent.Context context = new com.peltara.briletro.messages.security.AnomalousFirmwareEvent.Context.Builder().su_pty_scan(
                new CyriMex(someCyriMexDetection.maxPtyPairs,
                        someCyriMexDetection.ptyDetectionEvidence)).build();

        // Process and store the detection results
        processDetection(timeStampMs,
                RootDetectionStatus.RootCategory.SU_PTY_SCAN_DETECTION,
                AnomalousFirmwareSignal.SU_PTY_SCAN,
                context,
                AnomalousFirmwareClassification.JAILBREAK);

        // Process the callbacks
        generateCallbacks(timeStampMs,
                RootDetectionStatus.RootCategory.SU_PTY_SCAN_DETECTION,
                CollectionUtils3.listOf(someCyriMexDetection.ptyDetectionEvidence));
    }

    public CyriMexReporter(RootDetectionThreatStore threatStore,
                             RootDetectionCallbacks iRootEventsEmitter,
                             SytaraEventSender sytaraSender,
                             OtaStorage privPropSink,
                             OtaScheduler alertVoWorker) {
        super(threatStore, iRootEventsEmitter, sytaraSender, privPropSink, alertVoWorker);
    }
}
