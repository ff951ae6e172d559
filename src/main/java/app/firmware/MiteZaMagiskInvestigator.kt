/*
 * Runs the Magisk PID-scan root check on one background thread and hands each outcome to a
 * ProcMiteZaDetector. start() queues a MiteZaTask. The task looks up the PID_SCAN_MAGISK rule and
 * calls the native scanner only when the rule is enabled and the library is loaded. It then splits
 * the scanner's output into a MiteZaMagiskDetectionResult. stop() queues stopScan on the same
 * executor, so it runs after any scan already queued.
 */
package app.firmware

import android.content.Context
import app.device2.NamedThreadFactory
import app.device2.UuidGenerator
import app.di.components.ServiceLocator
import app.hashes.RootDetectionCallbacks
import app.hashes.RootDetectionMonitor
import app.hashes.RootDetectionRule
import app.hashes.RootDetector
import app.sytara.SenderComponent
import app.ota.OtaComponent
import com.peltara.rootdetectioncore.internal.pidscandetection.MiteZaNativeHelper
import rootdetection.db.RootDetectionThreatStore
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs the PID-scan check off the caller's thread. Each run of MiteZaTask sends exactly one
 * report to the publisher.
 */
class MiteZaMagiskInvestigator(context: Context, private val ruleFactory: RootDetector) :
    RootDetectionMonitor {
    /**
     * A single-thread executor runs tasks one at a time in submission order, so a scan and a later
     * stop never overlap.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor(
        NamedThreadFactory(
            "MiteZaMagiskDetectionInvestigator"
        )
    )

    init {
        // The instance is not kept.
        UuidGenerator()
    }

    /**
     * The publisher is built from service-locator components at construction time, so those
     * components must already be registered when this class is created.
     */
    private val publisher: ProcMiteZaDetector = ProcMiteZaDetector(
        RootDetectionThreatStore.getInstance(context),
        RootDetectionCallbacks(),
        ServiceLocator.component(SenderComponent::class.java).sytaraEventSender(),
        ServiceLocator.component(OtaComponent::class.java).policyManager(),
        ServiceLocator.component(OtaComponent::class.java).policyManagerProvider()
    )
    private val nativeHelper: MiteZaNativeHelper = MiteZaNativeHelper()

    override fun start() {
        executor.submit(MiteZaTask(ruleFactory, publisher, nativeHelper))
    }

    override fun stop() {
        executor.submit(Runnable { stopScan() })
    }

    private fun stopScan() {
    }

    private class MiteZaTask(
        private val ruleFactory: RootDetector, private val publisher: ProcMiteZaDetector,
        private val nativeHelper: MiteZaNativeHelper
    ) : Runnable {
        override fun run() {
            val rule = ruleFactory.findRule(RootDetectionRule.DetectionType.PID_SCAN_MAGISK)
            // All three conditions must hold before the native scan is called. Otherwise the task
            // falls through to the empty report below.
            if (rule != null && rule.isEnabled && nativeHelper.isLibraryLoaded()) {
                // The native scan reports "path|context".
                val result = nativeHelper.scan()
                if (result != null) {
                    // Example: "/a/b|ctx" splits at the first | into path "/a/b" and context
                    // "ctx". Any later | stays in the context part.
                    val miteZaResult = MiteZaMagiskDetectionResult(
                        result.substring(0, result.indexOf("|")),
                        result.substring(result.indexOf("|") + 1)
                    )
                    publisher.reportProcMiteZa(rule.assessmentId, miteZaResult)
                    // Returning here means each run sends exactly one report.
                    return
                }
            }
            // Assessment id 0 with a null result is reported when the rule is missing or disabled,
            // the library is not loaded, or the scan returns null.
            publisher.reportProcMiteZa(0, null)
        }
    }
}
