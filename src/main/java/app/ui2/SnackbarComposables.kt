package app.ui2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.testTag

/**
 * Snackbar host and snackbar rendering, plus creation of [ErrorSnackbarData].
 */
object SnackbarComposables {

    /**
     * Creates an [ErrorSnackbarData] shown for the short duration. An empty message with a
     * [messageRes] shows the resource text instead.
     */
    fun createSnackbarData(
        message: String = "",
        iconRes: Int? = null,
        messageArg: Any? = null,
        messageRes: Int? = null,
        withDismissAction: Boolean = false,
    ): ErrorSnackbarData =
        ErrorSnackbarData(
            message,
            iconRes,
            messageArg,
            messageRes,
            withDismissAction,
            SnackbarDuration.Short,
        )

    /**
     * Shows the snackbars of [hostState]; [ErrorSnackbarData] ones through [Snackbar].
     */
    @Composable
    fun SnackbarHost(hostState: SnackbarHostState, modifier: Modifier = Modifier) {
        SnackbarHost(
            hostState = hostState,
            modifier = modifier,
            snackbar = SnackbarComposables2.snackbarContentLambda,
        )
    }

    /**
     * Renders [data] as a full-width snackbar; the colors depend on [ErrorSnackbarData.withDismissAction].
     */
    @Composable
    fun Snackbar(data: ErrorSnackbarData, modifier: Modifier = Modifier) {
        // The two colour pairs are picked by withDismissAction.
        val containerColor =
            if (data.withDismissAction) MaterialTheme.colorScheme.inverseSurface else MaterialTheme.colorScheme.onBackground
        val contentColor =
            if (data.withDismissAction) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.inverseOnSurface
        Snackbar(
            modifier = modifier.fillMaxWidth(1.0f).testTag("Snackbar"),
            shape = RectangleShape,
            containerColor = containerColor,
            contentColor = contentColor,
        ) {
            SnackbarContent(data)
        }
    }
}
