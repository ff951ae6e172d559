/*
 * Sends the passport screen-view event by launching SendScreenViewEventCoroutine on the view
 * model's dispatcher in viewModelScope, which cancels it when the view model is cleared.
 */
package app.compose.screens

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import passport.AddPassportViewModel
import passport.SendScreenViewEventCoroutine

class ScreenViewEventRef(private val receiver: AddPassportViewModel) : () -> Unit {
    override fun invoke() {
        receiver.viewModelScope.launch(
            receiver.dispatcher,
            block = SendScreenViewEventCoroutine(receiver)
        )
    }
}
