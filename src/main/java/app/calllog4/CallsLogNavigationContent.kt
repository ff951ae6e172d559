/*
 * Shows the call log's back button, which sends a NavigateBack event through the given navigate
 * callback.
 */
package app.calllog4

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui2.UpIconButton as BackButton

@Composable
internal fun CallsLogNavigationContent(navigate: (CallLogNavigationEvent) -> Unit) {
    val navigateAction = remember(navigate) { NavigateAction(navigate) }
    BackButton(onClick = navigateAction)
}
