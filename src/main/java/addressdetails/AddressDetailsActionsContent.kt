/*
 * Draws the top-bar up button, which passes a NavigateBack event to the caller's handler.
 */
package addressdetails

import androidx.compose.runtime.Composable
import app.ui2.UpIconButton

@Composable
fun AddressDetailsActionsContent(onEvent: (AddressDetailsEvent) -> Unit) {
    UpIconButton(onClick = { onEvent(AddressDetailsEvent.NavigateBack) })
}
