/*
 * Builds ineligibility bottom sheet data from the fixed reason code and the given auth-state
 * string. It then writes that data and the survey flag into a copy of the view model's UI state.
 */
package app.profile2

import app.eligibility.InEligibilityReasonCode
import app.items.InEligibleBottomSheetData
import app.items.messageResIdFor
import com.att.mobilesecurity.compose.profile.ProfileViewModel

/**
 * Updates the UI StateFlow with the ineligibility bottom sheet data and survey state.
 */
class SettingsStateUpdater(
    private val viewModel: ProfileViewModel,
    private val reasonCode: InEligibilityReasonCode,
    private val isSurveyPassed: Boolean,
) : (String) -> Unit {
    override fun invoke(authState: String) {
        //Update UI
        val currentState = viewModel._uiState.value
        // The message resource comes from the reason code's lookup and sits alongside the raw auth
        // string and the code's value.
        val bottomSheetData = InEligibleBottomSheetData(
            messageResIdFor(reasonCode),
            authState,
            reasonCode.value,
        )
        viewModel._uiState.value = currentState.copy(
            inEligibleBottomSheetData = bottomSheetData,
            isSurveyPassed = isSurveyPassed,
        )
    }
}
