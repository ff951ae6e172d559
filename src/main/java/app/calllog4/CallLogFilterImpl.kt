/*
 * Supplies the call-log hooks for SectionedCallLogBuilder and the category filter for
 * CallHistoryProvider. filterCalls puts each call in at most one category by precedence: blocked,
 * flagged, identified, other. A call that is both blocked and flagged therefore appears only under
 * BLOCKED. The decorate hooks rebuild network headers and items with counts and positions, and
 * pass any other row type through unchanged.
 */
package app.calllog4

import android.content.Context
import app.calllog5.CallLogHeaderRow
import app.calllog5.SectionedCallLogBuilder
import app.calllog5.Timestamped
import app.calls.dashboard.CallCategoryFilter
import app.util.DateFormatter
import calllog2.NetworkCallLogRow.NetworkCallLogHeaderItem
import calllog2.NetworkCallLogRow.NetworkCallLogItem

class CallLogFilterImpl(context: Context,dateHelper: DateFormatter) :
SectionedCallLogBuilder(context,dateHelper),CallHistoryProvider {
    override fun filterCalls(
        items: List<NetworkCallLogItem>,
        type: CallCategoryFilter
    ): ArrayList<NetworkCallLogItem> =
        ArrayList<NetworkCallLogItem>().also { result ->
            fun itemMatchesCategory(item: NetworkCallLogItem) =
                when (type) {
                    // Precedence example: an item that is flagged and identified but not blocked
                    // matches FLAGGED only, never IDENTIFIED.
                    CallCategoryFilter.BLOCKED -> item.isBlocked
                    CallCategoryFilter.FLAGGED -> item.isFlagged && !item.isBlocked
                    CallCategoryFilter.IDENTIFIED -> item.isIdentified &&
                            !item.isBlocked && !item.isFlagged
                    CallCategoryFilter.OTHER -> !item.isBlocked &&
                            !item.isFlagged && !item.isIdentified
                    else -> true
                }


            // Input order is preserved, and empty input gives an empty list.
            items.forEach { item ->
                if (itemMatchesCategory(item)) {

                    result.add(item)
                }
            }
        }

    /**
     * The argument order differs from the parameter order: the constructor receives title, sc,
     * count, filteredCount.
     */
    override fun decorateHeader(
        item: CallLogHeaderRow,
        count: Int,
        filteredCount: Int,
        sc: Int
    ): CallLogHeaderRow =
        when (item) {
            is NetworkCallLogHeaderItem ->
                NetworkCallLogHeaderItem(item.title, sc, count, filteredCount)
            else -> item
        }



    /**
     * idx becomes the item's position and start becomes its sectionSize.
     */
    override fun decorateItem(item: Timestamped,idx: Int,start: Int): Timestamped =
        when(item){
            is NetworkCallLogItem -> item.copy(position = idx, sectionSize = start)
            else -> item
        }



    /**
     * New headers carry -1 in every count field; decorateHeader builds a replacement with real
     * values.
     */
    override fun createHeader(title: String): CallLogHeaderRow =
             NetworkCallLogHeaderItem(title, -1, -1, -1)
}
