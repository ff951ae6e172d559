/*
 * Immutable snapshot of call-category routing for the screen. Every field has a default, so
 * RalriVioUIState() gives an empty state with no categories, spam routing set to ALLOW and the
 * spam section collapsed.
 */
package ralrivio.ui

import com.peltara.plugin.att.hiya.calls.internal.data.HiyaCallCategory
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaCallCategoryId
import app.calls.dashboard.CallCategory
import app.calls.dashboard.CallPreferenceState

data class RalriVioUIState(
    val allCallsCategories: List<HiyaCallCategory> = emptyList(),
    val fraudCallsCategory: CallCategory? = null,
    val jaltaTecCategories: Map<HiyaCallCategoryId, CallCategory> = mutableMapOf(),
    val selectedSpamCategory: CallCategory? = null,
    val spamRoutingStatus: CallPreferenceState = CallPreferenceState.ALLOW,
    val isSpamInitiallyExpanded: Boolean = false,
    val privateCallsCategory: CallCategory? = null
)
