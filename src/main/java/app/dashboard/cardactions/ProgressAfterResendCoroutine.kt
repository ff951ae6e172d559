/*
 * Leaves the survey state as it is for 1000 ms, then sets it to Success.
 */
package app.dashboard.cardactions

import app.fenrorel.DalmeRoUiState
import com.att.mobilesecurity.ui.dashboard.pagercards.GetStartedOrExploreNewCardViewModel
import timing.DelayHelper

/**
 * Coroutine body for GetStartedOrExploreNewCardViewModel.showProgressAfterResendEmail().
 */
internal object ProgressAfterResendCoroutine {

    suspend fun run(model: GetStartedOrExploreNewCardViewModel) {
        // The delay comes first, and Success is written only after it returns.
        DelayHelper.delay(1000L)
        model.surveyState.value = DalmeRoUiState.Success
    }
}
