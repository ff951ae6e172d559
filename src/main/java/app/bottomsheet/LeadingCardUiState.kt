package app.bottomsheet

/**
 * Unified UI state for the LeadingCard screen.
 */
data class LeadingCardUiState(
    val callsState: LeadingCardCallsState? = null,
    val textsState: LeadingCardTextsState = LeadingCardTextsState()
)
