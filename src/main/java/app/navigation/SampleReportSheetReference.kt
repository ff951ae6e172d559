/*
 * Forwards the Boolean argument unchanged to showSampleReportBottomSheet on the survey result view
 * model.
 */
package app.navigation

import ui.surveyresult.SurveyResultViewModel

class SampleReportSheetReference(
    private val receiver: SurveyResultViewModel,
) : (Boolean) -> Unit {
    override fun invoke(isPluginToggle: Boolean) {
        receiver.showSampleReportBottomSheet(isPluginToggle)
    }
}
