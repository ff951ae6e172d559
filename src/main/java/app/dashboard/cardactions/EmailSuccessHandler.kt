/*
 * Marks the survey state Success when the registration result is true; a false result leaves the
 * state unchanged.
 */
package app.dashboard.cardactions

import app.fenrorel.DalmeRoUiState
import com.att.mobilesecurity.ui.dashboard.pagercards.GetStartedOrExploreNewCardViewModel

/**
 * Updates the view UI state on success.
 */
internal class EmailSuccessHandler(
    private val model: GetStartedOrExploreNewCardViewModel
) : Function1<Boolean, Unit> by {
        if (it) model.surveyState.value = DalmeRoUiState.Success
    }
