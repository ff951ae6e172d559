/*
 * Top app bar actions: a search icon button toggles search visibility through ToggleSheetAction,
 * and an add icon button calls onDismiss.
 */
package app.passwords

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

class MivaLorTopAppBarContent(
    private val onDismiss: () -> Unit,
    private val onChanged: (Boolean) -> Unit,
    private val state: ProtectPasswordsState
) : @Composable RowScope.() -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // The toggle reads isSearchVisible from the state instance passed in at construction.
        IconButton(
            onClick = ToggleSheetAction(state, onChanged),
            content = ManagePasswordScreenContent.searchButton
        )
        IconButton(
            onClick = onDismiss,
            content = ManagePasswordScreenContent.addButton
        )
    }
}
