/*
 * Pairs a display title with the HiyaSpamType that it reports.
 */
package app.obsanex

import com.peltara.plugin.att.hiya.calls.internal.data.HiyaSpamType

data class ReportCallOption(
    val title: String,
    val callType: HiyaSpamType
)
