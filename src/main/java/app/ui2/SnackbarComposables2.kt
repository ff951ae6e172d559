package app.ui2

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable

object SnackbarComposables2 {

    val snackbarContentLambda: @Composable (SnackbarData) -> Unit = { snackbarData ->
        val action = snackbarData.visuals
        if (action is ErrorSnackbarData) {
            // ErrorSnackbarData visuals get SnackbarComposables.Snackbar; all other visuals use the default
            // Snackbar.
            SnackbarComposables.Snackbar(action)
        } else {
            Snackbar(snackbarData)
        }
    }
}
