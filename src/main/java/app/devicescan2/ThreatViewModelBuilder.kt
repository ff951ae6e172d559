/*
 * Turns a selected threat into the details screen's UI state. The threat is stored as selected
 * first. The title, report title, threat level, detection time and action button text are then
 * resolved through the view model's string helpers. The finished ThreatDetailsScreenUiState is
 * published to the alert state flow. Whether app info is present decides the app or file wording
 * throughout.
 */
package app.devicescan2

import app.threats.IxveTecInfo
import app.threat.ThreatCategory
import com.att.mobilesecurity.R
import threat.ui2.ThreatDetailsScreenUiState

class ThreatViewModelBuilder(val presenter: ThreatDetailsViewModel) :
    (IxveTecInfo) -> Unit {
    override fun invoke(it: IxveTecInfo) {
        // The selected threat is set before any string is resolved, so it is updated even if
        // building the UI state does not finish.
        presenter.selectedThreat.value = it
        val icon = it.icon
        val name = it.name
        // A missing version becomes an empty string.
        val version = it.version?.let { it1 -> it1 } ?: ""
        val isApp = it.appInfo != null
        val detailTitleResId =
            if (isApp) R.string.threats_detected_in_app_text else R.string.threats_detected_in_file_text
        val threat = it.threat
        val detailTitle = presenter.navigationEvents.getFormattedString(
            detailTitleResId,
            presenter.securityUtils.describeResource(threat)
        )
        // The report title is read from the app context's resources rather than through the
        // navigation string helpers.
        val reportTitle =
            presenter.appContext.getResources().getString(R.string.app_report_title)
        // With no threat type there is no level, and the threat level text below falls back to an
        // empty string.
        val level = threat.firstAssessment.threatType?.let {
            presenter.securityUtils.getThreatLevel(
                it
            )
        }
        val threatLevel =
            level?.let { presenter.navigationEvents.getString3(it) } ?: ""
        // A missing detection time also becomes an empty string.
        val detectedTime = it.detectedTimeAgo ?: ""
        val secondButtonTitle = if (isApp) {
            // An app with a known vulnerability is updated, any other threatening app is uninstalled
            val category = it.threat.firstAssessment?.threatType?.category
            if ((category ?: "") == ThreatCategory.VULNERABILITY_DETECTED.categoryName) {
                presenter.navigationEvents.getString3(R.string.app_threat_fix_now_button_title_update)
            } else {
                presenter.navigationEvents.getString3(R.string.app_threat_fix_now_button_title_uninstall)
            }
        } else presenter.navigationEvents.getString3(
            R.string.file_threat_delete_button_title
        )
        // The arguments are positional, so their order must match the ThreatDetailsScreenUiState
        // constructor exactly.
        val threadUiState =
            ThreatDetailsScreenUiState(
                icon,
                it,
                name,
                version,
                detailTitle,
                reportTitle,
                threatLevel,
                detectedTime,
                isApp,
                secondButtonTitle
            )
        presenter.appAlertStateFlow.value = threadUiState
    }

}
