/*
 * Keeps device-alert analytics attributes in step with scan results. start() reports the last
 * counts saved in attributeSharedPref plus a root-access flag. stop() subscribes to the scan
 * manager's state stream; for each finished scan it counts threats by type and severity, saves the
 * counts to both SharedPreferences stores and reports them through Reporter. Per-type counts are
 * written by reportThreats under "analytics_device_alert_<key>" and read back by getDeviceName,
 * getThreatCountEntry and buildRootAccessEntry, so reportThreats must run first for those readers
 * to see fresh values.
 */
package app.analytics8

import android.content.SharedPreferences
import androidx.core.content.edit
import app.account.ThreatType
import app.account3.ObservableFunctionDispatcher
import app.account3.RxActionAdapter
import app.analytics6.AnalyticsAttribute
import app.analytics6.Reporter
import app.devicescan.DeviceScanState
import app.devicescan2.ThreatModel
import app.devicescan2.ThreatModels
import app.severity.SeverityColor
import q01.c_2
import rx.Scheduler
import weldedor.EventSource
import util.provider.Provider

class ThreatAlertReporter(
    private val scanManagerProvider: Provider<EventSource>,
    private val appThreatModels: ThreatModels,
    private val userAttributeHelper: Reporter,
    private val sharedPreference: SharedPreferences,
    private val attributeSharedPref: SharedPreferences,
    private val backgroundScheduler: Scheduler
) : BreachServicesInteractor {

    /**
     * Both entries start at "0" until the first finished scan fills them; getDeviceName reads them
     * by key.
     */
    private val threatCounts: LinkedHashMap<String, String> =
        linkedMapOf("app_threats.count" to "0", "file_threats.count" to "0")

    private val logger = c_2.c(ThreatAlertReporter::class.java)

    override fun start() {
        // Every value here comes from storage written by earlier scans, so before any scan has
        // finished these report zeros and false.
        val rootAccess = buildRootAccessEntry()
        userAttributeHelper.report(
            AnalyticsAttribute.DEVICE_ALERTS_OTHER,
            rootAccess
        )
        userAttributeHelper.report(
            AnalyticsAttribute.DEVICE_ALERTS_COUNT,
            attributeSharedPref.getInt(AnalyticsAttribute.DEVICE_ALERTS_COUNT.key, 0)
        )

        userAttributeHelper.report(
            AnalyticsAttribute.DEVICE_ALERTS_WARNINGS_COUNT,
            attributeSharedPref.getInt(AnalyticsAttribute.DEVICE_ALERTS_WARNINGS_COUNT.key, 0)
        )

        userAttributeHelper.report(
            AnalyticsAttribute.DEVICE_ALERTS_THREATS_COUNT,
            attributeSharedPref.getInt(AnalyticsAttribute.DEVICE_ALERTS_THREATS_COUNT.key, 0)
        )
    }

    override fun stop() {
        // The stream is observed on backgroundScheduler and passes only states whose scan is no
        // longer in progress, so partial results are never counted.
        val observable = scanManagerProvider.get().observe()
            .observeOn(backgroundScheduler)
            .filter(ObservableFunctionDispatcher(4, ActiveThreatFilter))
        observable.subscribe(RxActionAdapter(3) { deviceScanState: DeviceScanState ->
            val threats = deviceScanState.deviceScanThreatList
            var totalCount = 0

            // Only threats with a package name (app threats) count toward totalCount, and only
            // when appThreatModels has a model for their type. That model's threatCount is
            // incremented in place.
            threats.filter { it.ixveTecInfo.packageName != null }
                .forEach { threat ->
                    appThreatModels.threatModelsByType[threat.threatType]?.let {
                        it.threatCount++
                        totalCount++
                    }
                    // Called once per app threat, and each call rewrites every model's stored
                    // count. With no app threats it is never called, and the stored per-type
                    // counts keep their earlier values.
                    reportThreats(appThreatModels.getThreatModels(), false)
                }
            // Reads the per-type counts that reportThreats has just stored.
            val mappedThreatName = getDeviceName()
            userAttributeHelper.report(AnalyticsAttribute.DEVICE_ALERTS_AV, mappedThreatName)

            val rootAccess = buildRootAccessEntry()

            userAttributeHelper.report(AnalyticsAttribute.DEVICE_ALERTS_OTHER, rootAccess)

            userAttributeHelper.report(AnalyticsAttribute.DEVICE_ALERTS_COUNT, totalCount)

            attributeSharedPref.edit()
                .putInt(AnalyticsAttribute.DEVICE_ALERTS_COUNT.key, totalCount).apply()

            // The severity counts here cover app threats only and are saved under the WARNING and
            // THREAT names that countThreats reads. The counts reported further down cover every
            // threat. Example: two yellow app threats and one yellow file threat store WARNING=2
            // but report 3 warnings.
            val categories = threats
                .filter { it.ixveTecInfo.packageName != null }
                .groupingBy { it.severityColor }
                .eachCount()
            threatCounts["app_threats.count"] = threats.filter { it.ixveTecInfo.packageName != null }.size.toString()
            // File threats are those without a package name, so the two counts always add up to
            // the size of the threat list.
            threatCounts["file_threats.count"] = threats.filter { it.ixveTecInfo.packageName == null }.size.toString()
            val yellowThreats = categories[SeverityColor.YELLOW] ?: 0
            val redThreats = categories[SeverityColor.RED] ?: 0

            sharedPreference.edit().putInt("analytics_device_alert_${AlertListState.WARNING.name}", yellowThreats).apply()
            sharedPreference.edit().putInt("analytics_device_alert_${AlertListState.THREAT.name}", redThreats).apply()

            val groupedByCategory = threats
                .groupingBy { it.severityColor }
                .eachCount()

            val warnings: Int = groupedByCategory[SeverityColor.YELLOW] ?: 0
            val threat: Int = groupedByCategory[SeverityColor.RED] ?: 0


            userAttributeHelper.report(AnalyticsAttribute.DEVICE_ALERTS_WARNINGS_COUNT, warnings)
            userAttributeHelper.report(AnalyticsAttribute.DEVICE_ALERTS_THREATS_COUNT, threat)

            // Writes both counts in one edit, so the next start() reports these values.
            attributeSharedPref.edit {
                putInt(AnalyticsAttribute.DEVICE_ALERTS_WARNINGS_COUNT.key, warnings)
                putInt(AnalyticsAttribute.DEVICE_ALERTS_THREATS_COUNT.key, threat)
            }
        }, OnErrorNotImplementedWithIgnoreExceptionLogger(this, 1))

    }

    override fun reportThreats(mappedCounts: ArrayList<ThreatModel>, isMalware: Boolean) {
        // A model's count is written only when some ThreatType's classification equals the model's
        // threatType, and it is stored under that ThreatType's key.
        mappedCounts.forEach { it ->
            ThreatType.entries.forEach { threatType ->
                if (it.threatType == threatType.classification) {
                    val count = it.threatCount
                    sharedPreference.edit()
                        .putInt("analytics_device_alert_${threatType.key}", count).apply()
                }
            }
        }
        // Only the malware path reports the summary and root flag here; the scan subscriber
        // reports them itself after its loop.
        if (isMalware) {
            val mappedThreatName = getDeviceName()
            userAttributeHelper.report(AnalyticsAttribute.DEVICE_ALERTS_AV, mappedThreatName)
            userAttributeHelper.report(
                AnalyticsAttribute.DEVICE_ALERTS_OTHER,
                buildRootAccessEntry()
            )

        }
    }

    /**
     * Reads the counts saved by the scan subscriber, keyed by the enum name (WARNING or THREAT),
     * and gives 0 before any scan.
     */
    override fun countThreats(deviceAlertType: AlertListState): Int {
        return sharedPreference.getInt(
            "analytics_device_alert_${deviceAlertType.name}",
            "0".toInt()
        )
    }

    /**
     * Returns the root-access pair built by buildRootAccessEntry.
     */
    override fun getSessionId(): String {
        return buildRootAccessEntry()
    }

    override fun getDeviceName(): String {
        val trojan = getThreatCountEntry(ThreatType.TROJANS)
        val worm = getThreatCountEntry(ThreatType.WORM)
        val backdoor = getThreatCountEntry(ThreatType.BACKDOOR)
        val riskware = getThreatCountEntry(ThreatType.RISK_WARE)
        val exploit = getThreatCountEntry(ThreatType.EXPLOIT)
        val adware = getThreatCountEntry(ThreatType.ADWARE)
        val surveillance = getThreatCountEntry(ThreatType.SURVEILLANCE_WARE)
        val rootEnabler = getThreatCountEntry(ThreatType.ROOT_ENABLER)
        val virus = getThreatCountEntry(ThreatType.VIRUS)
        val vulnerability = getThreatCountEntry(ThreatType.VULNERABILITY)
        val chargeWare = getThreatCountEntry(ThreatType.CHARGE_WARE)
        val spyware = getThreatCountEntry(ThreatType.SPYWARE)
        val otherThreatsEntry =
            "&app_threats.count=${threatCounts["app_threats.count"]}&file_threats.count=${threatCounts["file_threats.count"]}"
        // Twelve <key>=<count> pairs in this fixed order, followed by the app and file totals,
        // e.g. ...&app_threats.count=2&file_threats.count=0. Any type never written reads as 0.
        return "$trojan&$worm&$backdoor&$riskware&$exploit&$adware&$surveillance&$rootEnabler&$virus&$vulnerability&$chargeWare&$spyware$otherThreatsEntry"
    }

    fun getThreatCountEntry(threatType: ThreatType): String {
        return "${threatType.key}=${
            sharedPreference.getInt(
                "analytics_device_alert_${threatType.key}",
                "0".toInt()
            )
        }"
    }

    /**
     * Yields true for states whose scan is not in progress; any input that is not a
     * DeviceScanState fails the cast with ClassCastException.
     */
    private object ActiveThreatFilter : (Any) -> Any by { !(it as DeviceScanState).deviceScanProgressState.isInProgress }

    fun buildRootAccessEntry(): String {
        val hasRootAccess =
            sharedPreference.getInt(
                "analytics_device_alert_${ThreatType.ROOT_ENABLER.key}",
                "0".toInt()
            ) > 0
        // The flag is true when the stored root-enabler count is above zero, giving
        // "root_access_detected=true", and false otherwise.
        return "root_access_detected=${hasRootAccess}"
    }
}
