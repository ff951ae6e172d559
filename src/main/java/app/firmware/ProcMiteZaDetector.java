/*
 * Reports the outcome of a process scan to the AnomalousFirmwareHandler base, always under the
 * PID_SCAN_DETECTION root category. For a null MiteZaResult the category goes through
 * resolveCategory and callbacks are generated with null in place of the long. A non-null result
 * becomes an AnomalousFirmwareEvent carrying its path and context, with signal PROC_PID_SCAN and
 * classification JAILBREAK, and callbacks follow. The constructor only hands its store, callbacks,
 * event sender and OTA collaborators to the base.
 */
package app.firmware;

import com.peltara.briletro.enums.AnomalousFirmwareClassification;
import com.peltara.briletro.enums.AnomalousFirmwareSignal;
import com.peltara.briletro.messages.security.AnomalousFirmwareEvent;
import com.peltara.briletro.messages.security.ProcMiteZa;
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
import app.util.iter.s_2;
import rootdetection.db.RootDetectionThreatStore;

public final class ProcMiteZaDetector extends AnomalousFirmwareHandler {
    /**
     * Shared by all instances and set once in the static block from this class's name.
     */
    public static final Logger LOG;

    static {
        int i = LoggerFactory.INIT;
        LOG = LoggerFactory.getLogger(ProcMiteZaDetector.class.getName());
    }

    public ProcMiteZaDetector(RootDetectionThreatStore rootDetectionThreatStore, 
                               RootDetectionCallbacks rootDetectionCallbacks, 
                               SytaraEventSender sytaraEventSender, 
                               OtaStorage otaStorage, 
                               OtaScheduler otaScheduler) {
        super(rootDetectionThreatStore, rootDetectionCallbacks, sytaraEventSender, otaStorage, otaScheduler);
    }

    public final void reportProcMiteZa(long j, MiteZaResult miteZaResult) {
        Objects.toString(miteZaResult);
        LOG.getClass();
        // Both branches end in generateCallbacks, but only the non-null one records an event
        // through processDetection and passes j on.
        if (miteZaResult == null) {
            resolveCategory(RootDetectionStatus.RootCategory.PID_SCAN_DETECTION, i0_2.b);
            generateCallbacks(null, RootDetectionStatus.RootCategory.PID_SCAN_DETECTION, g0_2.b);
        } else {
            processDetection(j, 
                RootDetectionStatus.RootCategory.PID_SCAN_DETECTION, 
                AnomalousFirmwareSignal.PROC_PID_SCAN, 
                new AnomalousFirmwareEvent.Context.Builder()
                    .proc_pid_scan(new ProcMiteZa(miteZaResult.path, miteZaResult.context))
                    .build(), 
                AnomalousFirmwareClassification.JAILBREAK);
            generateCallbacks(j, 
                RootDetectionStatus.RootCategory.PID_SCAN_DETECTION, 
                s_2.b(miteZaResult.context));
        }
    }
}
