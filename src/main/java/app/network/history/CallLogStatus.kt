/*
 * Bundles the optional call log item, report counts, report category, call category and number
 * category used to build call status entries; every field defaults to null, so any subset can be
 * supplied.
 */
package app.network.history

import calllog2.NumberCategory
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaCallCategoryId
import hiya.calls.model.CallLogItem
import hiya.calls.model.ReportCategory
import hiya.calls.model.ReportCounts

data class CallLogStatus(
    val callLogItem: CallLogItem? = null,
    val reportsCounts: ReportCounts? = null,
    val reportCategory: ReportCategory? = null,
    val callCategoryId: HiyaCallCategoryId? = null,
    val callType: NumberCategory? = null) {
}
