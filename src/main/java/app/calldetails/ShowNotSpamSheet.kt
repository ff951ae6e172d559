/*
 * Callback object that shows or hides the not-spam bottom sheet by copying the flag into screen
 * state.
 */
package app.calldetails

import kotlinx.coroutines.flow.update

class ShowNotSpamSheet(
    private val receiver: CallDetailsViewModel
) : Function1<Boolean, Unit> {
    override fun invoke(value: Boolean) {
        receiver.screenState.update { it.copy(showNotSpamCallBottomSheet = value) }
    }
}
