/*
 * Holds the immutable state for reporting a number: the selected number, the category choices, the
 * chosen category, the description and whether submit is enabled. selectedSpamCategoryId defaults
 * to -1 before any choice is made.
 */
package app.obsanex

import hiya.calls.model.ReportCategory2
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaSpamType

data class ObsaNexState(
        val selectedNumber: SelectedNumber? = null,
        val callCategoryItems: Set<ReportCategory2>? = setOf(),
        val jaltaTecCategories: List<CallCategoryItem>? = listOf(),
        val selectedReportCategory: HiyaSpamType? = null,
        val selectedSpamCategoryId: Int = -1,
        val description: String = "",
        val submitEnabled: Boolean = false
)
