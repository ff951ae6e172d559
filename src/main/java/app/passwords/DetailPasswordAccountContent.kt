/*
 * Composable wrapper that renders AccountErrorMessage from a detail account state, forwarding the
 * click handler unchanged.
 */
package app.passwords

import androidx.compose.runtime.Composable

class DetailPasswordAccountContent(
    val state: DetailPasswordAccountState,
    val onClick: () -> Unit,
    val changed: Int,
    val defaultsChanged: Int,
) {
    @Composable
    operator fun invoke(
        ) {

        AccountErrorMessage(
            viewState = state,
            onClick = onClick,
        )
    }
}
