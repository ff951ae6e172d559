package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Draws [data] as the snackbar of [SnackbarComposables.Snackbar] with [modifier].
 */
class SnackbarWrapperContent(
    val data: ErrorSnackbarData,
    val modifier: Modifier,
) {
    @Composable
    fun Content() {
        SnackbarComposables.Snackbar(data, modifier)
    }
}
