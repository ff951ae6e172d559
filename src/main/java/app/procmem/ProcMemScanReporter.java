/*
 * Feeds the result of a process memory scan into the anomalous-firmware handling of its base
 * class, always under PROC_MEM_SCAN_DETECTION. A null result resolves that category and sends
 * callbacks with null in place of j. A non-null result is recorded as a JAILBREAK detection with
 * the PROC_MEM_SCAN_ZYGISK signal and the result's context. Callbacks then follow, carrying j.
 */
package app.procmem;

import app.hashes.AnomalousFirmwareHandler;
import app.hashes.RootDetectionCallbacks;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.sytara.SytaraEventSender;
import app.ota.OtaScheduler;
import app.ota.OtaStorage;
import app.ralvalio.RootDetectionStatus;

import com.peltara.briletro.enums.AnomalousFirmwareClassification;
import com.peltara.briletro.enums.AnomalousFirmwareSignal;
import com.peltara.briletro.messages.security.AnomalousFirmwareEvent;
import com.peltara.briletro.messages.security.ProcMemScanZygisk;
import com.peltara.shaded.slf4j.Logger;

import java.util.Objects;

import rootdetection.db.RootDetectionThreatStore;

public final class ProcMemScanReporter extends AnomalousFirmwareHandler {
    public static final Logger LOG = LoggerFactory.getLogger(ProcMemScanReporter.class.getName());

    public ProcMemScanReporter(RootDetectionThreatStore threatStore, RootDetectionCallbacks callbacks, SytaraEventSender eventSender, OtaStorage otaStorage, OtaScheduler otaScheduler) {
        super(threatStore, callbacks, eventSender, otaStorage, otaScheduler);
    }

    public final void reportProcMemScan(long j, ProcMemScanDetectionResult procMemScanDetectionResult) {
        Objects.toString(procMemScanDetectionResult);
        LOG.getClass();
        if (procMemScanDetectionResult == null) {
            resolveCategory(RootDetectionStatus.RootCategory.PROC_MEM_SCAN_DETECTION, kq0.i0_2.b);
            generateCallbacks(null, RootDetectionStatus.RootCategory.PROC_MEM_SCAN_DETECTION, kq0.g0_2.b);
        } else {
            // The event context sets only its proc_mem_scan_zygisk field, wrapping the result's
            // context. The detection is processed before the callbacks below are generated.
            processDetection(j, RootDetectionStatus.RootCategory.PROC_MEM_SCAN_DETECTION, AnomalousFirmwareSignal.PROC_MEM_SCAN_ZYGISK, new AnomalousFirmwareEvent.Context.Builder().proc_mem_scan_zygisk(new ProcMemScanZygisk(procMemScanDetectionResult.context)).build(), AnomalousFirmwareClassification.JAILBREAK);
            // j is boxed as a Long so this call matches the null branch, which passes null here.
            // The same result context that was placed in the event also feeds the callback
            // argument.
            generateCallbacks(Long.valueOf(j), RootDetectionStatus.RootCategory.PROC_MEM_SCAN_DETECTION, kq0.s_2.b(procMemScanDetectionResult.context));
        }
    }
}
