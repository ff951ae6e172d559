/*
 * Exposes the block and cancel label lambdas as members of one object for button content slots.
 */
package ralrivio.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object RalriVioButtonLambdas {
    val blockButtonLabel: @Composable (RowScope.() -> Unit) = BlockButtonLabel
    val cancelButtonLabel: @Composable (RowScope.() -> Unit) = CancelButtonLabel
}
