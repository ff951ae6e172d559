/*
 * Navigates onward after an account save, once the app list UI state becomes EmptyStateHolder.
 */
package app.passwords

import androidx.activity.ComponentActivity
import androidx.compose.runtime.State
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope

internal class NavigateOnAddAccountCoroutine(
    private val s: String?,
    private val activity: ComponentActivity,
    private val controller: NavController,
    private val state: State<AddEditPasswordAccountState>,
) {

    suspend operator fun invoke(
        scope: CoroutineScope,
        uiState: AppListUiState,
    ) {
        // Any other state does nothing, so this can run safely on every state emission.
        if (uiState == AppListUiState.EmptyStateHolder) {
            // A non-null s marks a fill flow; the new account's id is taken from the add/edit
            // state at the moment of navigation.
            val isFillFlow = s != null
            val documentId = state.value.currentDocumentId

            PasswordAccountResultNavigator.navigateAfterSave(
                isFillFlow = isFillFlow,
                activity = activity,
                navController = controller,
                newAccountId = documentId
            )
        }
    }
}
