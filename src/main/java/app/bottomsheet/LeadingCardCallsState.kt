/*
 * Holds the call-side figures for the leading card, with zero counts and an empty category list by
 * default.
 */
package app.bottomsheet

import calllog2.NetworkCallCategoryItem

data class LeadingCardCallsState(
    val callsAnalyzed: Int = 0,
    val blockedCount: Int = 0,
    val flaggedCount: Int = 0,
    val callLogCategoryItems: List<NetworkCallCategoryItem> = emptyList(),
    val isJaltaTecSetupNeeded: Boolean = false
)
