/*
 * Toggles one call entry in the view model's selection set, then rebuilds the list so that each
 * entry's isBlocked flag matches the set, and asks the view model to publish the new state.
 */
package app.blocknumber.calllog

import com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.calls_provider.NetworkCallLogListItem

class CallLogSelectionHandler(private val receiver: BlockFromCallsLogViewModel)
    : Function1<NetworkCallLogListItem.NetworkCallLogItem, Unit> {
    override fun invoke(item: NetworkCallLogListItem.NetworkCallLogItem) {
        val selectedIds = receiver.selectedItems
        val id = item.id
        // Tapping a selected entry removes it and tapping an unselected one adds it, so a second
        // tap undoes the first.
        if (selectedIds.contains(id)) selectedIds.remove(id) else selectedIds.add(id)
        // Every entry is recomputed, not only the tapped one, so the flags can't drift from the
        // set. Other item kinds pass through unchanged.
        receiver.callsLog = receiver.callsLog.map {
            when (it) {
                is NetworkCallLogListItem.NetworkCallLogItem -> it.copy(isBlocked = receiver.selectedItems.contains(it.id))
                else -> it
            }
        }
        receiver.updateState()
    }
}
