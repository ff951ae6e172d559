/*
 * Wraps an up-icon button that invokes the supplied click callback.
 */
package app.removeaccount

import androidx.compose.runtime.Composable
import app.ui2.UpIconButton

class RemoveAccountButtonsContent(

    private val onClick: () -> Unit
) {

    @Composable
    fun Content() {
        UpIconButton(onClick = onClick)
    }
}
