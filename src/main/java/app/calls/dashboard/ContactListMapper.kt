/*
 * Replaces each call-log item's title and subtitle with the category labels that the view model's
 * repository derives from that item's call time.
 */
package app.calls.dashboard

import calllog2.NetworkCallLogRow

class ContactListMapper(private val viewModel: ElroRioViewModel) :
    (List<NetworkCallLogRow.NetworkCallLogItem>) -> List<NetworkCallLogRow.NetworkCallLogItem> {
    override fun invoke(callLogItems: List<NetworkCallLogRow.NetworkCallLogItem>) = with(viewModel) {
        callLogItems.map {
            // copy keeps every other field, and map keeps order and length, so an empty list gives
            // an empty list.
            it.copy(
                title = callLogCategoryRepository.categoryTitle(it.callTime),
                subTitle = callLogCategoryRepository.categorySubTitle(it.callTime),
            )
        }
    }
}
