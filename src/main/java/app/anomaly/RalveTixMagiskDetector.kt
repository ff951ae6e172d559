/*
 * Runs a background scan for stopped init services and publishes either the matching service names
 * or an empty result. start builds the rules and a RalveTixTask and hands it to a single-thread
 * executor, so scans run one at a time. Each task compares the boot id and the matched property
 * keys stored in shared preferences by the previous scan: the first scan only records state, a new
 * boot compares current and stored keys against the count limits, and a repeat within the same
 * boot republishes what the threat store already holds.
 */
package app.anomaly

import android.content.Context
import app.device2.NamedThreadFactory
import app.device2.UuidGenerator
import app.di.components.ServiceLocator
import app.hashes.RootDetectionMonitor
import app.hashes.RootDetectionRule
import app.hashes.RootDetectionSupport
import app.hashes.RootDetector
import app.sytara.SenderComponent
import app.ota.OtaComponent
import com.peltara.rootdetectioncore.internal.servicespropertyscandetection.FailToReadPropsException
import com.peltara.rootdetectioncore.internal.servicespropertyscandetection.RalveTixNativeHelper
import java.util.HashSet
import java.util.concurrent.Executors
import app.util.iter.e0_2
import app.util.iter.y0_2
import com.peltara.shaded.slf4j.LoggerFactory
import rootdetection.db.RootDetectionPrefs
import rootdetection.db.RootDetectionThreatStore
import app.ralvalio.RootDetectionStatus.RootCategory

class RalveTixMagiskDetector(
    context: Context,
    private val rootDetectionRuleFactory: RootDetector
) : RootDetectionMonitor {
    /**
     * Same singleton store the task reads earlier assessments from during a repeat scan in the
     * same boot.
     */
    private val store = RootDetectionThreatStore.getInstance(context)
    private val prefs = RootDetectionPrefs(context)

    /**
     * A single worker thread means a second start queues its task behind the first instead of
     * running both against the same preferences.
     */
    private val executor = Executors.newSingleThreadExecutor(
        NamedThreadFactory(
            "RalveTixMagiskDetectionInvestigator"
        )
    )
    /**
     * Publisher is wired from the service locator, so the Sender and Ota components must be
     * registered before this detector is constructed.
     */
    private val publisher: RalveTixDetector = run {
        val detectorStore = RootDetectionThreatStore.getInstance(context)
        val support = RootDetectionSupport()
        val sender = ServiceLocator.getComponent(SenderComponent::class.java).sytaraEventSender()
        val policyManager = ServiceLocator.getComponent(OtaComponent::class.java).policyManager()
        val policyManagerProvider = ServiceLocator.getComponent(OtaComponent::class.java).policyManagerProvider()
        // created without keeping a reference
        UuidGenerator()
        RalveTixDetector(detectorStore, support, sender, policyManager, policyManagerProvider)
    }
    private val nativeHelper = RalveTixNativeHelper()

    override fun start() {
        // Rules are rebuilt on each start, so rule updates take effect on the next scan.
        val rules = RalveTixRules(rootDetectionRuleFactory.getRulesOfType(RootDetectionRule.DetectionType.PROP_SCAN_MAGISK))
        val ralveTixHelper = RalveTixHelper(rules)
        val task = RalveTixTask(store, rootDetectionRuleFactory, publisher, rules, nativeHelper, ralveTixHelper, prefs)
        executor.submit(task)
    }

    override fun stop() {
        executor.submit(Runnable {
        })
    }

    class RalveTixTask(
        private val rootDetectionStore: RootDetectionThreatStore,
        private val rootDetectionRuleFactory: RootDetector,
        private val ralveTixMagiskDetectionPublisher: RalveTixDetector,
        private val rules: RalveTixRules?,
        private val ralveTixNativeHelper: RalveTixNativeHelper,
        ralveTixHelper: RalveTixHelper?,
        private val prefs: RootDetectionPrefs
    ) : Runnable {
        private val ralveTixHelper: AnomalyFilter? = ralveTixHelper

        override fun run() {
            // A missing or disabled rule still publishes an empty result, so listeners always get
            // an answer.
            val rule = rootDetectionRuleFactory.findRule(RootDetectionRule.DetectionType.PROP_SCAN_MAGISK)
            if (rule == null) {
                ralveTixMagiskDetectionPublisher.reportRalveTix(0L, null)
                return
            }
            if (!rule.isEnabled) {
                ralveTixMagiskDetectionPublisher.reportRalveTix(0L, null)
                return
            }

            val prefsFile = prefs.prefsFile
            val lastScannedBootId: String? =
                prefsFile.context.getSharedPreferences(prefsFile.name, 0).getString("lastBootId", null)
            // The helper must be non-null here; the !! throws otherwise.
            val bootId: String = ralveTixHelper!!.getName()

            val oldPropsSet = prefsFile.context.getSharedPreferences(prefsFile.name, 0).getStringSet("keyPropsSet", null)
            val tempMagiskPropsSet = HashSet<String>()

            val propsMap = ralveTixNativeHelper.readProps()
            // No properties at all ends the task with an exception before any preferences are
            // changed.
            if (propsMap.isNullOrEmpty()) {
                throw FailToReadPropsException()
            }
            propsMap.forEach {
                if (ralveTixHelper.matches(it)) {
                    tempMagiskPropsSet.add(it.key)
                }
            }

            if (lastScannedBootId.isNullOrEmpty() || (oldPropsSet == null)) {
                // no earlier scan: store the current state without reporting
                prefsFile.context.getSharedPreferences(prefsFile.name, 0).edit()
                    .putStringSet("keyPropsSet", tempMagiskPropsSet).apply()
                prefsFile.context.getSharedPreferences(prefsFile.name, 0).edit()
                    .putString("lastBootId", bootId).apply()

                publishResult(rule, null)
            } else if (lastScannedBootId != bootId) {
                // new boot: compare with the props stored at the last scan
                try {
                    // Current matches and the set stored at the last scan are combined here, and
                    // only the size of the result is tested against the limits.
                    val symmetricDif = y0_2.f(tempMagiskPropsSet, oldPropsSet)
                    // A maxCount of 0 means no upper limit. With the defaults 2 and 3, a result of
                    // 2 or 3 names is reported, while 1 or 4 publishes an empty result.
                    if (rules!!.maxCount == 0) {
                        if (symmetricDif.size >= rules.minCount) {
                            publishResult(rule, e0_2.p0(symmetricDif))
                        } else {
                            publishResult(rule, null)
                        }
                    } else if (symmetricDif.size in rules.minCount..rules.maxCount) {
                        publishResult(rule, e0_2.p0(symmetricDif))
                    } else {
                        publishResult(rule, null)
                    }
                } catch (ex: FailToReadPropsException) {
                    logger.error("Failed to read properties. Check ndk call __system_property_read")
                    publishResult(rule, null)
                }

                // Saving the new boot id and keys makes later scans in this boot take the
                // same-boot branch and compare against this scan at the next reboot.
                prefsFile.context.getSharedPreferences(prefsFile.name, 0).edit()
                    .putString("lastBootId", bootId).apply()
                prefsFile.context.getSharedPreferences(prefsFile.name, 0).edit()
                    .putStringSet("keyPropsSet", tempMagiskPropsSet).apply()
            } else {
                // same boot: report the stored result again
                try {
                    // The store lock is held while the stored assessment is read, and the finally
                    // always releases it.
                    rootDetectionStore.lock.lock()
                    val assessmentId = rule.assessmentId
                    val category = RootCategory.PROP_SCAN_DETECTION
                    rootDetectionStore.checkInitialized()
                    val oldAssessment = rootDetectionStore.database.threatDao().getAssessment(assessmentId, category)
                    // Any missing level in the stored assessment yields null, which publishResult
                    // turns into an empty result.
                    val oldServices = oldAssessment?.firmwareContext?.props_scan?.service_names
                    publishResult(rule, oldServices)
                } finally {
                    rootDetectionStore.lock.unlock()
                }
            }
        }

        fun publishResult(rule: RootDetectionRule?, serviceNames: List<String>?) {
            // Null and empty lists both report assessment id 0 with no result; only a non-empty
            // list carries the rule's assessment id, and rule must then be non-null.
            if (serviceNames != null && serviceNames.isNotEmpty()) {
                ralveTixMagiskDetectionPublisher.reportRalveTix(rule!!.assessmentId, RalveTixResult(serviceNames))
            } else {
                ralveTixMagiskDetectionPublisher.reportRalveTix(0L, null)
            }
        }
    }

    companion object {
        private val logger = LoggerFactory.getLogger(RalveTixMagiskDetector::class.java.name)
    }
}
