/*
 * Renders the top bar's cancel control, which sends NavigateBack through onEvent.
 */
package addcreditcard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import components.CancelButton

@Composable
fun ActionButtonContent( onEvent: (CreditCardUiEvent) -> Unit) {
    // Keyed on onEvent, so one callback instance survives recomposition until onEvent changes.
    val onDismissClick = remember(onEvent) { DismissCallback(onEvent) }

    CancelButton(
        onDismissRequest = onDismissClick,
    )
}
