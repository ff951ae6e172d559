/*
 * Holds one call-category filter with its count, resource ids, chart priority and optional
 * description, unselected by default.
 */
package calllog2

import app.calls.dashboard.CallCategoryFilter

data class NetworkCallCategoryItem(
    val type: CallCategoryFilter,
    val count: Int,
    val colorResId: Int,
    val label: Int,
    val chartPriority: CallStatus,
    val description: Int? = null,
    val isSelected: Boolean = false,
)
