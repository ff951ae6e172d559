package app.passwords

import app.devicescan2.DeviceScanViewModel
import app.list.AppPermissionsViewModel
import app.list.PrivacyGroupsViewModel
import com.att.mobilesecurity.ui.dashboard.pagercards.GetStartedOrExploreNewCardViewModel
import insight.SummaryViewModel
import ui.surveyresult.SurveyResultViewModel

/**
 * Passes each value on to the captured callback. For some kinds a static member of the
 * owning class is read first, which loads that class.
 */
class ActionDispatcher(
    val kind: Int,
    val callback: (Any?) -> Any?,
) : rx.functions.Action1<Any?> {
    override fun call(value: Any?) {
        when (kind) {
            // Each value read here is discarded; only loading the owning class matters before the
            // callback runs.
            1 -> PasswordAccountViewModel.LOG
            4 -> SummaryViewModel.INITIAL_INDEX
            5, 6 -> GetStartedOrExploreNewCardViewModel.INITIAL_VALUE
            8 -> SurveyResultViewModel.INITIAL_STATE
            9, 10 -> DeviceScanViewModel.LOGGER
            28 -> AppPermissionsViewModel.logger
            // Listed kinds read nothing; any other kind, including negatives and values above 28,
            // reads PrivacyGroupsViewModel.LOG.
            0, 2, 3, 7, in 11..27 -> Unit
            else -> PrivacyGroupsViewModel.LOG
        }
        callback(value)
    }
}
