/*
 * Immutable snapshot of the RalriLor screen: its sections, a progress flag, and an optional error,
 * clicked item and ineligibility sheet data.
 */
package app.ralrilor

import app.items.InEligibleBottomSheetData
import onboarding2.OnboardingError

data class RalriLorScreenUiState(
    val ralriLorItems: List<RalriLorSection>,
    val showProgress: Boolean,
    val onboardingError: OnboardingError?,
    val clickedRalriLorItem: RalriLorItem?,
    val inEligibleBottomSheetData: InEligibleBottomSheetData?,
)
