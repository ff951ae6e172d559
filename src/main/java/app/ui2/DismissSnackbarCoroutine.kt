/*
 * Shows the given visuals after dismissing any current snackbar, so the new message replaces it
 * rather than queueing behind it.
 */
package app.ui2

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarVisuals

class DismissSnackbarCoroutine(
    val snackbarHostState: SnackbarHostState,
    val visuals: SnackbarVisuals
) {
    suspend fun run() {
        snackbarHostState.currentSnackbarData?.dismiss()
        snackbarHostState.showSnackbar(visuals)
    }
}
