/*
 * Turns a scan outcome into root detection reports through the inherited AnomalousFirmwareHandler
 * methods. An empty outcome resolves the category with no assessment ids and sends callbacks
 * without a message. A detection resolves it with its one id, processes a PROC_AUDIT_SCAN event
 * classed as JAILBREAK carrying the scan fields, then sends callbacks with the log line.
 */
package rootdetection.procauditscan

import android.content.Context
import com.peltara.briletro.enums.AnomalousFirmwareClassification
import com.peltara.briletro.enums.AnomalousFirmwareSignal
import com.peltara.briletro.messages.security.AnomalousFirmwareEvent
import com.peltara.briletro.messages.security.ObriNoScan
import com.peltara.shaded.slf4j.Logger
import app.hashes.AnomalousFirmwareHandler
import app.hashes.RootDetectionCallbacks
import app.di.components.ServiceLocator
import com.peltara.shaded.slf4j.LoggerFactory
import app.sytara.SenderComponent
import app.ota.OtaComponent
import app.ralvalio.RootDetectionStatus.RootCategory
import rootdetection.db.RootDetectionThreatStore

class ObriNoScanPublisher(context: Context, val quickScan: Boolean) :
    AnomalousFirmwareHandler(
        RootDetectionThreatStore.getInstance(context),
        RootDetectionCallbacks(),
        ServiceLocator.get(SenderComponent::class.java).sytaraEventSender(),
        ServiceLocator.get(OtaComponent::class.java).policyManager(),
        ServiceLocator.get(OtaComponent::class.java).policyManagerProvider()
    ) {
    /**
     * Computed on first use from quickScan and reused for every later publish.
     */
    private val rootCategory: Lazy<RootCategory> = lazy(ObriNoScanModeSupplier(this))

    fun publishResult(assessmentId: Long, result: ObriNoScanDetectionResult?) {
        // A null result and one with an empty message are handled the same way; stop and every
        // no-detection path in the scan task rely on this.
        if (result == null || result.magiskLogMessage.length == 0) {
            resolveCategory(
                rootCategory.value,
                emptySet()
            )
            generateCallbacks(
                null,
                rootCategory.value,
                emptyList()
            )
            return
        }
        // A single-element set, so each detection reports exactly its own assessment id.
        val assessmentIds = setOf(assessmentId)
        resolveCategory(rootCategory.value, assessmentIds)
        val scan: ObriNoScan = ObriNoScan.Builder()
            .audit_log(result.magiskLogMessage)
            .magisk_pid(result.magiskPid)
            .audit_log(result.magiskLogMessage)
            .logd_pid(result.logdPid)
            .zygote_pid(result.zygotePid)
            .scan_interval(result.scanInterval)
            .min_active_pid(result.minActivePid)
            .max_active_pid(result.maxActivePid)
            .build()
        val it: AnomalousFirmwareEvent.Context =
            AnomalousFirmwareEvent.Context.Builder().proc_audit_scan(scan).build()
        // The same lazily resolved category goes to every call, so the event and the callbacks
        // agree.
        processDetection(
            assessmentId, rootCategory.value, AnomalousFirmwareSignal.PROC_AUDIT_SCAN, it,
            AnomalousFirmwareClassification.JAILBREAK
        )
        generateCallbacks(
            assessmentId,
            rootCategory.value,
            listOf(result.magiskLogMessage)
        )
    }

    companion object {
        private val LOGGER: Logger = LoggerFactory.getLogger(ObriNoScanPublisher::class.java.getName())
    }
}
