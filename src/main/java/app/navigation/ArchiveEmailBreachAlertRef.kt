/*
 * Archive callback for an email breach alert. When offline it only sets the offline state;
 * otherwise it marks saving, sets isDismissedBreachProgress and passes
 * ArchiveEmailBreachAlertAction to rt0.c_2.h.
 */
package app.navigation

import personalinfo.ArchiveEmailBreachAlertAction
import personalinfo.PersonalInformationViewModel
import personalinfostate.PersonalInformationState

// Reference to PersonalInformationViewModel::archiveEmailBreachAlert
class ArchiveEmailBreachAlertRef(
    val receiver: PersonalInformationViewModel
) : () -> Unit {
    override fun invoke() {
        if (receiver.isOffline()) {
            receiver.setOfflineState(true)
        } else {
            receiver.setSaving(true)
            val screenState = receiver.screenState
            // This is a compare-and-set retry loop: if another writer changes screenState between
            // the read and the write, the copy is rebuilt from the fresh value.
            while (true) {
                val currentState = screenState.value
                val updated = screenState.compareAndSet(
                    currentState,
                    (currentState as PersonalInformationState).copy(isDismissedBreachProgress = true)
                )
                if (updated) {
                    break
                }
            }
            // The action is paired with the view model's dispatcher.
            rt0.c_2.h(sa.a_2.l(receiver), receiver.dispatcher, null, ArchiveEmailBreachAlertAction(receiver, null), 2)
        }
    }
}
