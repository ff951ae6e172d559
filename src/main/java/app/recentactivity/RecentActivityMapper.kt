/*
 * Plugs into SectionedCallLogBuilder as the recent-activity list builder. Both decorate hooks
 * return their input unchanged, so headers and items pass through as they are. Each section header
 * is created as a RecentActivityHeaderItem that holds the given title, which may be null.
 */
package app.recentactivity

import android.content.Context
import app.calllog5.CallLogHeaderRow
import app.calllog5.SectionedCallLogBuilder
import app.calllog5.Timestamped
import app.recentactivityrows.RecentActivityRow
import app.util.DateFormatter

class RecentActivityMapper(
    context: Context?,
    dateFormatter: DateFormatter?
) : SectionedCallLogBuilder(
    context,
    dateFormatter
), RecentActivityListBuilder {
    override fun decorateHeader(
        item: CallLogHeaderRow, itemsInSection: Int, sectionNumber: Int, numSections: Int
    ): CallLogHeaderRow {
        return item
    }

    override fun decorateItem(
        item: Timestamped, indexInSection: Int, sectionNumber: Int
    ): Timestamped {
        return item
    }

    override fun createHeader(sectionTitle: String?): CallLogHeaderRow {
        val recentActivityHeaderItem = RecentActivityRow.RecentActivityHeaderItem(sectionTitle)
        return recentActivityHeaderItem
    }
}
