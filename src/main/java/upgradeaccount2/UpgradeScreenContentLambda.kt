/*
 * Wraps UpgradeActionButton in a callable composable object that stores its label and both click
 * callbacks, so every invocation passes the same arguments.
 */
package upgradeaccount2

import androidx.compose.runtime.Composable

internal class UpgradeScreenContentLambda(
    private val text: String,
    private val onPrimaryClick: () -> Unit,
    private val onSecondaryClick: () -> Unit
) {

    @Composable
    operator fun invoke() {
        UpgradeActionButton(
            text = text,
            onPrimaryClick = onPrimaryClick,
            onSecondaryClick = onSecondaryClick
        )
    }
}
