/*
 * Composable function object that captures a column scope, the current phone details UI state and
 * two click callbacks, and forwards all of them to PhoneDetailsHeaderSection when invoked.
 */
package app.phonedetails

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

private class MivaLorContentLambda(
    private val scope: ColumnScope,
    private val uiState: PhoneDetailsUiState,
    private val onPrimaryClick: () -> Unit,
    private val onSecondaryClick: () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        PhoneDetailsHeaderSection(
            scope = scope,
            uiState = uiState,
            onPrimaryClick = onPrimaryClick,
            onSecondaryClick = onSecondaryClick,
        )
    }
}
