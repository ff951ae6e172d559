/*
 * Keep callback for a breach alert. It always closes the dismiss dialog by clearing
 * showDismissBreachAlertDialog in a compare-and-set retry loop, then sets the offline state only
 * when offline.
 */
package app.navigation

import personalinfo.PersonalInformationViewModel
import personalinfostate.PersonalInformationState

// Reference to PersonalInformationViewModel::keepBreachAlert
class KeepBreachAlertRef(
    val receiver: PersonalInformationViewModel
) : () -> Unit {
    override fun invoke() {
        val screenState = receiver.screenState
        while (true) {
            val currentState = screenState.value
            val updated = screenState.compareAndSet(
                currentState,
                (currentState as PersonalInformationState).copy(showDismissBreachAlertDialog = false)
            )
            if (updated) {
                break
            }
        }
        // Unlike the archive callback, the dialog here is closed first, whether or not the device
        // is offline.
        if (receiver.isOffline()) {
            receiver.setOfflineState(true)
        }
    }
}
