package app.subscription

import alerts.ResolvableText

/**
 * UI state for the subscription screen.
 */
data class SubscriptionScreenUiState(
    val isPremium: Boolean = false,
    val isZeroRated: Boolean = false,
    val isCru: Boolean = false,
    val showRemoveService: Boolean = false,
    val planLabel: ResolvableText = ResolvableText.Empty,
    val premiumPlanCharge: String = ""
)
