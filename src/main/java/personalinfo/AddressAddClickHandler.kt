/*
 * Handles taps on the address action button, which cycles a three-mode control stored in
 * mainState: Add navigates away, Edit switches the list into delete mode, and Delete leaves it.
 * While offline it only sets the loading flag, with no tracking and no state change.
 */
package personalinfo

import alerts.SingletonSource
import alerts.labelFor
import kotlinx.coroutines.flow.update

/**
 * Callback that decides what the add address button does in its current state.
 */
class AddressAddClickHandler(
    private val viewModel: PersonalInformationViewModel
) : () -> Unit {
    override fun invoke() {
        if (viewModel.isOffline()) {
            viewModel.setLoading(true)
        } else {
            viewModel.trackAddNewClick("add address info screen")

            val mainState = viewModel.mainState

            // The branch follows the mode stored before this tap, so each tap moves one step
            // through the cycle.
            when (mainState.value.addressActionButtonState) {
                SingletonSource.Add -> {
                    viewModel.sendEvent(
                        NavEvent.NavigateHome
                    )
                }
                SingletonSource.Edit -> {
                    mainState.update {
                        it.copy(
                            addressActionButtonState = SingletonSource.Delete,
                            addressActionButtonText = SingletonSource.Delete.labelFor(
                                viewModel.stringProvider
                            ),
                        )
                    }
                }
                // Leaving delete mode gives Edit when 3 or more addresses remain and Add
                // otherwise, so 2 addresses gives Add and 3 gives Edit. Label and mode use the
                // same size check inside one update, so they always agree.
                SingletonSource.Delete -> {
                    mainState.update {
                        it.copy(
                            addressActionButtonText =
                                if (it.addressList.size >= 3) {
                                    SingletonSource.Edit.labelFor(viewModel.stringProvider)
                                } else {
                                    SingletonSource.Add.labelFor(viewModel.stringProvider)
                                },
                            addressActionButtonState =
                                if (it.addressList.size >= 3) {
                                    SingletonSource.Edit
                                } else {
                                    SingletonSource.Add
                                }
                        )
                    }
                }
            }
        }
    }
}
