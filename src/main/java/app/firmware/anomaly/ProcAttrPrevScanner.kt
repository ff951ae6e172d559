/*
 * Scans the current process's attribute file on one background thread and reports a finding when
 * any of its lines mentions zygote. The constructor builds a JailbreakReporter from a threat
 * store, callbacks, an event sender and two policy objects. Each start call queues a
 * ProcAttrScanTask that shares the rule lookup, the reporter and the detection state. The task
 * checks that the PROC_ATTR_PREV_SCAN_ZYGISK rule exists and is enabled, then reads the file that
 * readPrevAttr names for this process id. A normal run ends with one reportJailbreak call, either
 * with the rule's assessment id and the matching line or with 0 and null.
 */
package app.firmware.anomaly

import android.content.Context
import android.os.Process
import app.di.components.ServiceLocator
import app.sytara.SenderComponent
import app.ota.OtaComponent
import process.attr.ProcAttrReader
import procfs.ProcAttrFiles
import app.hashes.RootDetectionCallbacks
import app.hashes.RootDetectionMonitor
import app.hashes.RootDetectionRule
import app.hashes.RootDetector
import rootdetection.db.RootDetectionThreatStore
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ProcAttrPrevScanner(context: Context) : RootDetectionMonitor {
    private val ruleFactory = RootDetector()
    private val procAttrPublisher: JailbreakReporter
    /**
     * Every task created by start uses this same object and reads its detectionState to get the
     * attribute reader.
     */
    private val zygiskContextScanner =
        FirmwareDetectionState(
            0,
        )
    /**
     * With a single thread, queued scans run one at a time in the order they were submitted.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    init {
        // The reporter's shared logger is read here; the value is not used.
        JailbreakReporter.logger
        val threatStore = RootDetectionThreatStore.getInstance(context)
        val rootDetectionCallbacks = RootDetectionCallbacks()
        val sytaraEventSender = ServiceLocator.getComponent(SenderComponent::class.java).sytaraEventSender()
        val policyManager = ServiceLocator.getComponent(OtaComponent::class.java).policyManager()
        val policyManagerProvider = ServiceLocator.getComponent(OtaComponent::class.java).policyManagerProvider()
        // The instance is created but not kept.
        ProcAttrReader()
        // Construction fails if any of the ServiceLocator lookups above throws, because the
        // reporter needs all of their results.
        procAttrPublisher = JailbreakReporter(
            threatStore,
            rootDetectionCallbacks,
            sytaraEventSender,
            policyManager,
            policyManagerProvider
        )
    }

    override fun start() {
        val detectionTask =
            ProcAttrScanTask(
                ruleFactory,
                procAttrPublisher,
                zygiskContextScanner,
            )

        // Each call queues a new task, so a start made while a scan is running waits behind it.
        executor.submit(detectionTask)
    }

    override fun stop() {
        // This queues an empty task behind any pending scans. It does not cancel them or shut the
        // executor down.
        executor.submit { }
    }

    class ProcAttrScanTask(
        private val ruleFactory: RootDetector,
        private val publisher: JailbreakReporter,
        private val zygiskContextScanner: FirmwareDetectionState,
    ) : Runnable {
        override fun run() {
            val settings = ruleFactory.findRule(RootDetectionRule.DetectionType.PROC_ATTR_PREV_SCAN_ZYGISK)
            // A missing or disabled rule still produces a report, with id 0 and no result, so the
            // reporter hears from this run as well.
            if (settings == null || !settings.isEnabled) {
                publisher.reportJailbreak(0, null)
                return
            }

            val reader = zygiskContextScanner.detectionState
            val myPID = Process.myPid()
            val procAttrs = ArrayList<String>()

            var reader2: BufferedReader? = null
            try {
                val procAttrPrev = reader.readPrevAttr(myPID)
                reader2 = BufferedReader(reader.fileOpener.openFileReader(procAttrPrev))
                var line: String = ""
                // Reads to the end of the file and skips empty lines. For the content "a\n\nb" the
                // list becomes [a, b].
                while ((reader2.readLine()?.also { line = it }) != null) {
                    if (line.length > 0) procAttrs.add(line)
                }
            } catch (fnfe: FileNotFoundException) {
                ProcAttrFiles.logger.error("FNF Exception in ProcAttrPrevScanner: " + fnfe)
            } catch (ioe: IOException) {
                ProcAttrFiles.logger.error("IO Exception in ProcAttrPrevScanner: " + ioe)
            } finally {
                // A failure while closing is ignored, so it cannot stop the report below from
                // being sent.
                try {
                    reader2?.close()
                } catch (ignored: IOException) {
                }
            }

            var res: ProcAttrPrevScanDetectionResult? = null
            // Only the first line that contains zygote is kept. For lines ["x", "a zygote b",
            // "zygote"] the result holds "a zygote b".
            for (procAttr in procAttrs) {
                if (procAttr.contains("zygote")) {
                    res = ProcAttrPrevScanDetectionResult(procAttr)
                    break
                }
            }

            if (res != null) publisher.reportJailbreak(settings.assessmentId, res)
            else publisher.reportJailbreak(0, null)
        }
    }
}
