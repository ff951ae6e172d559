/*
 * Turns the call-log rows the user has selected into numbers to block, then starts the blocking
 * coroutine in the view model's scope on the view model's dispatcher.
 */
package app.blocknumber.calllog

import app.obsanex.SelectedNumber
import app.coroutines.CoroutineLauncher
import app.support.AppUtils
import com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.calls_provider.NetworkCallLogListItem

class BlockSelectedContactsAction(private val receiver: BlockFromCallsLogViewModel) : Function0<Unit> {
    override fun invoke() {
        val selectedItems = receiver.selectedItems
        // Only real call entries whose id is in the selection are kept, in list order. Other list
        // item kinds are dropped, and an empty selection still passes an empty list on.
        val contacts = receiver.callsLog
            .filterIsInstance<NetworkCallLogListItem.NetworkCallLogItem>()
            .filter { selectedItems.contains(it.id) }
            .map { SelectedNumber(contactName = it.title.text, phoneNumber = it.phoneNumber, numberType = it.callType) }
        val scope = AppUtils.getViewModelScope(receiver)
        val block = BlockButtonClickCoroutine(receiver, contacts, null)
        CoroutineLauncher.launch(scope, receiver.dispatcher, null, block, 2)
    }
}
