/*
 * Builds the display state for the threat details screen as an Rx Single. Lock-screen and
 * root-access categories are served by task callables built with this repository and a code
 * number. Malware and vulnerability threats are looked up by package through the app info
 * provider. They are then mapped to titles, detail texts, button labels and app data using Android
 * string resources.
 */
package app.threat

import android.content.Context
import app.account3.TaskCallable
import app.contacts.ui.MappingAction
import app.security.event.ThreatFormatter
import app.threats.AppInfoProvider
import app.threats.IxveTecInfo
import app.util.DateFormatter
import com.att.mobilesecurity.R
import rx.Single
import security.scan.history.CallableTask

class ThreatDetailsRepository(
    private val context: Context,
    private val ixveTecRetriever: AppInfoProvider,
    private val mivaLorAppDateUtils: DateFormatter,
    private val securityStringUtils: ThreatFormatter
) : ThreatLoader {

    override fun loadThreats(threatDetails: ThreatCategory, threatId: String?): Single<ThreatDetailsState> {
        // This when is used as an expression, so adding a ThreatCategory value needs a new branch
        // here before the code compiles.
        return when (threatDetails) {
            ThreatCategory.LOCK_SCREEN -> Single.fromCallable(TaskCallable(this, 5))
            ThreatCategory.ROOT_ACCESS -> Single.fromCallable(CallableTask(this, 8))
            ThreatCategory.MALWARE_DETECTED, ThreatCategory.VULNERABILITY_DETECTED ->
                observeMaliciousApps(threatId)
        }
    }

    /**
     * toSingle needs the observable to emit exactly one item. No item or several items make the
     * returned Single fail instead of producing a state.
     */
    private fun observeMaliciousApps(threatId: String?): Single<ThreatDetailsState> {
        val observable = ixveTecRetriever.observeByPackage(threatId)
        return observable.map(MappingAction(26) { threatInfo: IxveTecInfo ->
            val threat = threatInfo.threat
            // Falls back to an empty title when the threat has no assessment or threat type.
            val threatCategoryName = threat.assessment?.threatType?.baseName ?: ""
            val spannable = mivaLorAppDateUtils.formatLongDate(threat.detectedDate)
            val isApp = threatInfo.appInfo != null
            // Unlike the title line, this requires an assessment. When it is null, the !! throws
            // inside map and the Single fails with that error.
            val threatLevelRes = securityStringUtils.getThreatLevel(threat.assessment!!.threatType)
            val threatLevelStr = context.getString(threatLevelRes)
            
            // The version line exists only when the version is non-null; otherwise appVersion
            // stays null.
            val appVersionText = if (threatInfo.version != null) {
                context.getString(R.string.my_device_threat_details_app_version, threatInfo.version)
            } else null
            
            val primaryBtn: String
            var secondaryBtnText = context.getString(R.string.my_device_threat_details_ignore)
            val secondThreatDetailsStr: String

            // Vulnerabilities get an update button and vulnerability advice. Every other category,
            // including malware, gets an uninstall button and malware advice.
            if (threatCategoryName == ThreatCategory.VULNERABILITY_DETECTED.categoryName) {
                primaryBtn = context.getString(R.string.my_device_threat_detected_view_update)
                secondThreatDetailsStr = context.getString(R.string.my_device_threat_details_protect_myself_vulnerability)
            } else {
                primaryBtn = context.getString(R.string.my_device_threat_detected_view_uninstall)
                secondThreatDetailsStr = context.getString(R.string.my_device_threat_details_protect_myself_malware)
            }
            
            // The detected date is formatted as a long date, then inserted into the localized
            // template.
            val detectedDateStr = context.getString(R.string.my_device_threat_details_detected_date, spannable)
            
            // On this path the third detail texts are always empty and showMaliciousInfo is always
            // true. threatUri echoes the requested id unchanged.
            ThreatDetailsState(
                titleText = threatCategoryName,
                firstThreatDetailsText = threatLevelStr,
                secondThreatDetailsText = secondThreatDetailsStr,
                thirdThreatDetailsText = "",
                thirdThreatDetailsSubText = "",
                showMaliciousInfo = true,
                showAppInfo = isApp,
                primaryButtonText = primaryBtn,
                secondaryButtonText = secondaryBtnText,
                threatUri = threatId,
                detectedTime = detectedDateStr,
                appName = threatInfo.name,
                appIcon = threatInfo.icon,
                appVersion = appVersionText
            )
        }).toSingle()
    }
}
