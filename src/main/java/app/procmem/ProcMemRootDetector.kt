/*
 * Runs a root-detection scan of this process's own stack memory. start queues one scan on a
 * single-thread executor. The scan looks up the PROC_MEM_SCAN_ZYGISK rule and, if it is enabled,
 * finds the stack mapping in /proc/<pid>/maps. It reads the 256 bytes just below the stack's end
 * through /proc/<pid>/mem and checks XOR-decoded shifts of them for
 * ZygiskContextScanner.CONTEXT_KEYS. A hit is published with the rule's assessment id; a missing
 * or disabled rule or no match is published as id 0 with a null result.
 */
package app.procmem

import android.content.Context
import android.os.Process
import android.system.Os
import android.system.OsConstants
import app.ota.OtaComponent
import app.sytara.SenderComponent
import app.device2.StringXor
import app.device2.UuidGenerator
import app.hashes.RootDetectionCallbacks
import app.hashes.RootDetectionMonitor
import app.hashes.RootDetectionRule
import app.hashes.RootDetectionRuleFactory
import com.peltara.os.scanner.ProcParserException
import app.di.components.ServiceLocator
import process.attr.MemoryMapItem
import process.attr.MemoryMapParser
import process.attr.ProcAttrHolder
import rootdetection.db.RootDetectionThreatStore
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal class ProcMemRootDetector(context: Context) : RootDetectionMonitor {
  /**
   * Holds no state besides its three collaborators; start creates a fresh task for each scan.
   */
  internal class ProcMemScanTask(
    private val rootDetectionRuleFactory: RootDetectionRuleFactory,
    private val procMemScanDetectionPublisher: ProcMemScanDetectionPublisher,
    private val zygiskContextScanner: ZygiskContextScanner
  ) : Runnable {
    override fun run() {
      val detectionEvent = rootDetectionRuleFactory.findRule(RootDetectionRule.DetectionType.PROC_MEM_SCAN_ZYGISK)
        ?.let { rule ->
          if (rule.isEnabled) {
            val detectionResult = with(zygiskContextScanner) {
              val procDir = File("/proc")
              // With no /proc, the list is empty, so no stack item is found and the result is
              // null.
              val memoryMapItems: List<MemoryMapItem> = if (!procDir.exists()) {
                MemoryMapParser.logger.error("/proc not found")
                emptyList()
              } else {
                val pidDir = File(procDir, Process.myPid().toString())
                if (pidDir.exists()) {
                  val mapsFile = File(pidDir, "maps")
                  val items = ArrayList<MemoryMapItem>()
                  var reader: BufferedReader? = null
                  try {
                    reader = BufferedReader(memoryMapParser.fileReaderFactory.newReader(mapsFile))
                    while (true) {
                      // readLine returns null at end of file; lines that parseLine rejects are
                      // skipped.
                      val line = reader.readLine() ?: break
                      MemoryMapParser.parseLine(line)?.let { items.add(it) }
                    }
                  } catch (e: IOException) {
                    // This escapes run. Because the task was queued with submit, the exception is
                    // held in the returned Future, which start does not keep, and no report is
                    // made for this scan.
                    throw ProcParserException(e)
                  } finally {
                    try {
                      reader?.close()
                    } catch (e: IOException) {
                    }
                  }
                  items
                } else {
                  MemoryMapParser.logger.error("${pidDir.absoluteFile} not found")
                  emptyList()
                }
              }

              // The first mapping whose path contains "[stack]" wins; entries without a path are
              // dropped first.
              val stackItem = memoryMapItems
                .filterNotNull()
                .filter { it.pathName != null }
                .firstOrNull { it.pathName!!.contains("[stack]") }

              if (stackItem != null) {
                // Read the last 256 bytes below the end address of the stack mapping
                val address = stackItem.address
                // The address has the form start-end in hex. For example, "7ffc1000-7ffc2000"
                // gives end 0x7ffc2000 and offset 0x7ffc1f00.
                val stackEndAddress = address.substring(address.indexOf('-') + 1)
                val offset = stackEndAddress.toLong(16) - 256
                val contextData = ByteArray(256)
                val pid = Process.myPid()

                // /proc/<pid>/mem can only be opened while the process is dumpable
                val dumpable = Os.prctl(OsConstants.PR_GET_DUMPABLE, 0L, 0L, 0L, 0L)
                if (dumpable == 0) {
                  // Dumpable is raised only if it was off, and the original value is kept for
                  // restoring.
                  Os.prctl(OsConstants.PR_SET_DUMPABLE, 1L, 0L, 0L, 0L)
                }
                var stream: InputStream? = null
                try {
                  stream = procMemReader.fileStreamFactory.newInputStream(File("/proc/$pid/mem"))
                  // Restored straight after the open succeeds, so the dumpable window covers only
                  // the open; the finally block restores it again if the open threw.
                  Os.prctl(OsConstants.PR_SET_DUMPABLE, dumpable.toLong(), 0L, 0L, 0L)
                  stream.skip(offset)
                  // Neither the skipped count nor the read count is checked. Bytes not filled, or
                  // the whole buffer after a caught error, stay zero and are still scanned below.
                  stream.read(contextData, 0, 256)
                } catch (e: FileNotFoundException) {
                  // All three caught errors are only logged; the scan goes on with whatever is in
                  // contextData.
                  ProcAttrHolder.logger.error("[root-detection] ProcMemScanner /proc/$pid/mem file not found")
                } catch (e: SecurityException) {
                  ProcAttrHolder.logger.error("[root-detection] ProcMemScanner ex: $e")
                } catch (e: IOException) {
                  ProcAttrHolder.logger.error("[root-detection] ProcMemScanner ex: $e")
                } finally {
                  try {
                    stream?.close()
                  } catch (e: IOException) {
                  }
                  // Runs on every path, so dumpable is back to its original value even when
                  // opening the file fails.
                  Os.prctl(OsConstants.PR_SET_DUMPABLE, dumpable.toLong(), 0L, 0L, 0L)
                }

                // Malformed UTF-8 sequences become replacement characters, so contextText need not
                // be 256 characters long.
                val contextText = String(contextData, StandardCharsets.UTF_8)
                var found: ProcMemScanDetectionResult? = null
                // Try every start offset within the key length and XOR-decode the rest of the data
                for (shift in 0 until StringXor.KEY.size) {
                  val shifted = contextText.substring(shift)
                  val builder = StringBuilder()
                  for (index in 0 until shifted.length) {
                    // The key index restarts at 0 for each shift. With shift 2, contextText[2] is
                    // XORed with KEY[0], contextText[3] with KEY[1], and so on.
                    builder.append((shifted[index].code xor StringXor.KEY[index % StringXor.KEY.size].code).toChar())
                  }
                  val decodedContext = builder.toString()
                  if (ZygiskContextScanner.CONTEXT_KEYS.any { decodedContext.contains(it) }) {
                    // The result carries the raw text, not the decoded string that matched.
                    found = ProcMemScanDetectionResult(contextText)
                    break
                  }
                }
                found
              } else {
                null
              }
            }
            // The elvis branch covers a scan that found nothing, giving the same id-0 null report
            // as a disabled rule.
            detectionResult?.let { procMemScanDetectionPublisher.reportProcMemScan(rule.assessmentId, it) }
              ?: procMemScanDetectionPublisher.reportProcMemScan(assessmentId = 0L, result = null)
          } else {
            procMemScanDetectionPublisher.reportProcMemScan(assessmentId = 0L, result = null)
          }
        }
      // A missing rule makes findRule return null, so let never runs and this report covers that
      // case.
      if (detectionEvent == null) {
        procMemScanDetectionPublisher.reportProcMemScan(assessmentId = 0L, result = null)
      }
    }
  }

  /**
   * One worker thread runs queued scans and stop's report in the order they were submitted.
   */
  private val executor: ExecutorService = Executors.newSingleThreadExecutor()
  private val rootDetectionRuleFactory: RootDetectionRuleFactory = RootDetectionRuleFactory()
  /**
   * Built once, when the detector is constructed, so the ServiceLocator components must already be
   * available at that point.
   */
  private val procMemScanPublisher: ProcMemScanDetectionPublisher = run {
    UuidGenerator()
    ProcMemScanDetectionPublisher(
      rootDetectionStore = RootDetectionThreatStore.getInstance(context),
      rootDetectionCallbacks = RootDetectionCallbacks(),
      threatSender = ServiceLocator.component(SenderComponent::class.java).sytaraEventSender(),
      ruleKeyStore = ServiceLocator.component(OtaComponent::class.java).policyManager(),
      otaScheduler = ServiceLocator.component(OtaComponent::class.java).policyManagerProvider(),
    )
  }
  private val zygiskContextScanner: ZygiskContextScanner = ZygiskContextScanner()

  override fun start() {
    // Each call queues another full scan; repeated starts run one after another.
    executor.submit(
      ProcMemScanTask(rootDetectionRuleFactory, procMemScanPublisher, zygiskContextScanner)
    )
  }

  override fun stop() {
    // Stop neither cancels nor shuts down the executor. It queues a null report that runs after
    // any scan already queued.
    executor.submit(Runnable { procMemScanPublisher.reportProcMemScan(assessmentId = 0L, result = null) })
  }
}
