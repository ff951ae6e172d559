/*
 * Draws the up button. remember(navigate) keeps the same back callback across recompositions until
 * navigate itself changes.
 */
package app.vellerix

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui2.UpIconButton

internal class SsnSheetContent(private val navigate: (VelleRixEvent) -> Unit) {
    @Composable
    operator fun invoke() {
        UpIconButton(
            onClick = remember(navigate) { NavigateBackAction(navigate) },
        )
    }
}
