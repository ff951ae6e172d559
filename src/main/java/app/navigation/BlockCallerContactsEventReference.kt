/*
 * Invoking it sends BLOCK_CALLER_FROM_CONTACTS through the view model's
 * blockCallerScreenViewEvent, passing the AppScreen entry itself as eventValue.
 */
package app.navigation

import app.account.AppScreen
import contactlist.ContactListViewModel

class BlockCallerContactsEventReference(
    private val receiver: ContactListViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.blockCallerScreenViewEvent.send(
            eventValue = AppScreen.BLOCK_CALLER_FROM_CONTACTS,
        )
    }
}
