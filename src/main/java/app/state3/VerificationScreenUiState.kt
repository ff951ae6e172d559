/*
 * Immutable screen state; each field has a default, so updates copy it and change only the fields
 * they need.
 */
package app.state3

import app.items.InEligibleBottomSheetData
import onboarding2.OnboardingError

data class VerificationScreenUiState(
    val pinCode: String = "",
    val isVerifyButtonEnabled: Boolean = false,
    val showProgress: Boolean = false,
    val pinRequestInProgress: Boolean = false,
    val verificationError: ErrorDialogModel? = null,
    val onboardingError: OnboardingError? = null,
    val inEligibleBottomSheetData: InEligibleBottomSheetData? = null
)
