/*
 * Models the entries of the recent activity list as a sealed hierarchy. A header row carries only
 * a title, and a call row carries nullable display texts plus a required callTime. The call row is
 * Timestamped, and getDate returns callTime, so code that sorts or groups entries by date works
 * from that value.
 */
package app.calls.activity

import app.calllog5.CallLogHeaderRow
import app.calllog5.Marker
import app.calllog5.Timestamped
import java.io.Serializable
import java.util.Date

sealed class RecentActivityItem : Marker {
  data class RecentActivityHeaderItem(
    val title: String,
  ) : RecentActivityItem(), CallLogHeaderRow

  data class RecentActivityListItem(
    val id: String,
    val callTypeText: String?,
    val callLabelText: String?,
    val timeText: String?,
    val dateText: String?,
    val callTime: Date,
  ) : RecentActivityItem(), Timestamped, Serializable {
    override fun getDate(): Date = callTime
  }
}
