/*
 * Composable lambda drawing an up icon button that calls the given onClick, with the button's
 * other settings left at their defaults.
 */
package quaretor

import androidx.compose.runtime.Composable
import app.ui2.UpIconButton

class ExportDataButtonLambda(
    val changedFlags: Int,
    val onClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        UpIconButton(
            onUpClick = onClick,
        )
    }
}
