/*
 * Handles taps on the phone action button with the same three-mode cycle as addresses, but reads
 * and writes breachState and navigates to support from Add. While offline it only sets the loading
 * flag and skips both tracking and the mode change.
 */
package personalinfo

import alerts.SingletonSource
import alerts.labelFor
import kotlinx.coroutines.flow.update

/**
 * Callback that decides what the add phone button does in its current state.
 */
class PhoneAddClickHandler(
    private val viewModel: PersonalInformationViewModel
) : () -> Unit {
    override fun invoke() {
        if (viewModel.isOffline()) {
            viewModel.setLoading(true)
        } else {
            viewModel.trackAddNewClick("add phone info screen")

            val breachState = viewModel.breachState

            when (breachState.value.phoneActionButtonState) {
                SingletonSource.Add -> {
                    // Add changes no state; it only emits a navigation event, so the button stays
                    // in Add.
                    viewModel.sendEvent(NavEvent.NavigateToSupport)
                }
                SingletonSource.Edit -> {
                    breachState.update {
                        it.copy(
                            phoneActionButtonState = SingletonSource.Delete,
                            phoneActionButtonText = SingletonSource.Delete.labelFor(
                                viewModel.stringProvider
                            )
                        )
                    }
                }
                // Leaving delete mode gives Edit when the phone list has 3 or more entries and Add
                // otherwise. For example, 4 phones gives Edit and 1 gives Add. Text and mode come
                // from the same check in one update.
                SingletonSource.Delete -> {
                    breachState.update {
                        it.copy(
                            phoneActionButtonText =
                                if (it.phoneList.size >= 3) {
                                    SingletonSource.Edit.labelFor(viewModel.stringProvider)
                                } else {
                                    SingletonSource.Add.labelFor(viewModel.stringProvider)
                                },
                            phoneActionButtonState =
                                if (it.phoneList.size >= 3) {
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
