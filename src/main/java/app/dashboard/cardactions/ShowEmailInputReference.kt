/*
 * Sets the view model's survey state to EmailInput and touches no other state.
 */
package app.dashboard.cardactions

import app.fenrorel.DalmeRoUiState
import com.att.mobilesecurity.ui.dashboard.pagercards.GetStartedOrExploreNewCardViewModel

/**
 * Shows emailinput
 */
internal class ShowEmailInputReference(
    private val receiver: GetStartedOrExploreNewCardViewModel
) : Function0<Unit> by {
        receiver.surveyState.value = DalmeRoUiState.EmailInput
    }
