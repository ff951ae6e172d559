/*
 * Forwards the given snackbar visuals straight to the shared UI event bus object, unchanged.
 */
package app.blocknumber.calllog

import androidx.compose.material3.SnackbarVisuals
import alerts.UiEventBus

class ShowSnackbarAction(private val receiver: BlockFromCallsLogViewModel) : Function1<SnackbarVisuals, Unit> {
    override fun invoke(p1: SnackbarVisuals) {
        UiEventBus.send(p1)
    }
}
