/*
 * A serializable record of one call report, where every field except the number may be null.
 */
package app.obsanex

import java.io.Serializable

data class ReportCallInfo(
    val selectedNumber: SelectedNumber,
    val categoryId: Int?,
    val description: String?,
    val isBlockNeeded: Boolean?,
    val callType: SpamCategory? = null,
) : Serializable
