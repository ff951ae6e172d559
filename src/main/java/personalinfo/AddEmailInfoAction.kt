/*
 * Handles a tap on the email list's action button by moving it through its states. When offline it
 * only turns loading on. Otherwise it records the click and then acts on the current state. Add
 * sends NavigateUp. Done switches to Add or Edit. Edit switches to Done. Each write sets the state
 * and its label together through labelFor.
 */
package personalinfo

import alerts.ActionButtonState
import alerts.labelFor
import kotlinx.coroutines.flow.update

class AddEmailInfoAction(private val viewModel: PersonalInformationViewModel) : () -> Unit {
    override fun invoke() {
        with(viewModel) {
            if (isOffline()) {
                setLoading(true)
            } else {
                trackAddNewClick("add email info screen")
                val buttonState = emailListState.value.emailActionButtonState
                // Add leaves the state untouched and only emits NavigateUp; the early return keeps
                // the Done and Edit branches from running.
                if (buttonState == ActionButtonState.Add) {
                    sendEvent(PersonalInformationEvent.NavigateUp)
                    return
                }
                if (buttonState == ActionButtonState.Done) {
                    emailListState.update {
                        // Example: 9 addresses give Add, while 10 or more give Edit, so no further
                        // add is offered once the list reaches ten.
                        val buttonState =
                            if (it.emailAddressList.size < 10) ActionButtonState.Add else ActionButtonState.Edit
                        it.copy(
                            emailActionButtonState = buttonState,
                            emailActionButtonText = buttonState.labelFor(stringProvider)
                        )
                    }
                } else if (buttonState == ActionButtonState.Edit) {
                    emailListState.update {
                        it.copy(
                            emailActionButtonState = ActionButtonState.Done,
                            emailActionButtonText = ActionButtonState.Done.labelFor(stringProvider)
                        )
                    }
                }
            }
        }
    }
}
