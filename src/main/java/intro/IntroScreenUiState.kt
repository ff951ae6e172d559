/*
 * Immutable state for the intro screen, whose defaults describe a screen with no dialogs, progress
 * or error, a premium price of "9.99", the error flag visible and the spinner hidden.
 */
package intro

import app.items.InEligibleBottomSheetData
import onboarding2.OnboardingError

data class IntroScreenUiState(
    val showNoNetworkDialog: Boolean = false,
    val showReportProblemsDialog: Boolean = false,
    val showProgress: Boolean = false,
    val showRemovalDialog: Boolean = false,
    val error: OnboardingError? = null,
    val showSendLogSuccessDialog: Boolean? = null,
    val inEligibleBottomSheetData: InEligibleBottomSheetData? = null,
    val metaData: IntroScreenMetaData = IntroScreenMetaData(),
    val premiumPrice: String = "9.99",
    val isErrorVisible: Boolean = true,
    val isSpinnerVisible: Boolean = false,
)
