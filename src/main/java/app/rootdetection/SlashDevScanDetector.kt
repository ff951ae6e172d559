/*
 * Runs a native /dev scan for root indicators on one background thread and reports the result.
 * start reads the SLASH_DEV_SCAN_MAGISK rules, copies the minimum and maximum API levels from
 * type-1 rules into a DetectionTracker, and submits a SlashDevScanTask. That task checks the
 * device API level against the range before it calls the native helper. With a non-null scan
 * result it reports the rule's assessment id; otherwise, unless it throws in a debug build, it
 * reports 0 with null, the same empty report that stop queues. Tasks and the stop report share a
 * single-thread executor, so they run one at a time in submission order.
 */
package app.rootdetection

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import rootdetection.db.RootDetectionThreatStore
import app.buildinfo.CopyServiceProvider
import app.hashes.RootDetectionCallbacks
import app.hashes.RootDetectionMonitor
import app.hashes.RootDetectionRule
import app.hashes.RootDetector
import app.sytara.SenderComponent
import app.di.components.ServiceLocator
import app.ota.OtaComponent
import com.peltara.rootdetectioncore.internal.slashdevscandetection.SlashDevScanNativeHelper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class SlashDevScanDetector(context: Context, private val ruleFactory: RootDetector) :
  RootDetectionMonitor {
  /**
   * With a single thread, a stop issued after start has its empty report run only after the scan
   * task finishes.
   */
  private val executor: ExecutorService = Executors.newSingleThreadExecutor()
  private val publisher: SlashDevScanReporter =
    SlashDevScanReporter(
      RootDetectionThreatStore.getInstance(context), RootDetectionCallbacks(),
      ServiceLocator.get(SenderComponent::class.java).sytaraEventSender(),
      ServiceLocator.get(OtaComponent::class.java).policyManager(),
      ServiceLocator.get(OtaComponent::class.java).policyManagerProvider()
    )
  private val nativeHelper: SlashDevScanNativeHelper = SlashDevScanNativeHelper()
  override fun start() {
    val rules = ruleFactory.getRulesOfType(RootDetectionRule.Type.SLASH_DEV_SCAN_MAGISK)
    val config = DetectionTracker(0)
    // The build info supplies isDebug, which decides whether bad rule data throws or is only
    // logged.
    config.listener = ServiceLocator.get(CopyServiceProvider::class.java).buildInfo()
    // Rules of type 1 carry the minimum and maximum API versions to scan on.
    for (rule in rules) {
      if (rule.ruleType == 1) {
        val apiVersions = rule.parameters
        if (apiVersions.size >= 2) {
          // attempts holds the minimum API level and failures the maximum; if several type-1 rules
          // have both values, the last one wins.
          config.attempts = apiVersions[0]
          config.failures = apiVersions[1]
          continue
        }
        // A type-1 rule with fewer than two parameters throws in debug builds; otherwise it is
        // logged and any earlier values are kept.
        if (config.listener.isDebug) {
          throw RuntimeException("Missing data for API versions")
        }
        DetectionTracker.logger.error(
          "[root-detection] SlashDevScanExtendedRulesManager: Missing data for API versions"
        )
      }
    }
    executor.submit(SlashDevScanTask(ruleFactory, config, publisher, nativeHelper))
  }

  override fun stop() {
    // Queued behind any pending scan task, so listeners get this empty report after that scan's
    // report.
    executor.submit { publisher.report(0L, null) }
  }

  @SuppressLint("VisibleForTests")
  class SlashDevScanTask(
    private val ruleFactory: RootDetector,
    private val config: DetectionTracker,
    private val publisher: SlashDevScanReporter,
    private val nativeHelper: SlashDevScanNativeHelper,
  ) : Runnable {
    override fun run() {
      // The rule is looked up again when the task runs, so a rule that is now disabled or absent
      // yields only the empty report.
      val rule = ruleFactory.findRule(RootDetectionRule.Type.SLASH_DEV_SCAN_MAGISK)
      if (rule != null && rule.isEnabled) {
        val min = config.attempts
        val max = config.failures
        ServiceLocator.get(CopyServiceProvider::class.java).buildWrapper()
        val apiLevel = Build.VERSION.SDK_INT
        // Scans only when the API level is in range; a maximum of 0 means no upper bound.
        if (min > 0 && apiLevel >= min && (max >= min || max == 0)) {
          // Example: min 26 and max 30 scan on API 28 but not on API 33; min 26 and max 0 scan on
          // any level from 26 up.
          if (max >= min) {
            if (apiLevel <= max) {
              val result = nativeHelper.scan()
              // A null scan result falls through to the empty report at the end.
              if (result != null) {
                publisher.report(rule.assessmentId, result)
                return
              }
            }
          } else if (max == 0) {
            val result = nativeHelper.scan()
            if (result != null) {
              publisher.report(rule.assessmentId, result)
              return
            }
          }
        } else if (config.listener.isDebug && (min == 0 || max < min || min < 0 || max < 0)) {
          throw RuntimeException("Invalid values for api versions: ($min,$max)")
        }
      }
      publisher.report(0L, null)
    }
  }
}
