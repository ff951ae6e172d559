/*
 * Holds composable lambdas as fixed values. Seven of them draw nothing, and two draw a
 * SnackbarHostScaffold.
 */
package app.ui2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/* SharedComposables - Shared Compose content definitions */

object SharedComposables {

    val emptyContentA: @Composable () -> Unit = {}
    val emptyContentB: @Composable () -> Unit = {}
    val emptyContentC: @Composable () -> Unit = {}
    val emptyContentD: @Composable () -> Unit = {}
    val emptyContentE: @Composable () -> Unit = {}
    /**
     * Same body as fillWidthContentI. fillMaxWidth(1.0f) gives the host the full width offered by
     * its parent.
     */
    val fillWidthContentF: @Composable () -> Unit = {
        SnackbarHostScaffold(modifier = Modifier.fillMaxWidth(1.0f))
    }
    val emptyContentG: @Composable () -> Unit = {}
    val emptyContentH: @Composable () -> Unit = {}
    val fillWidthContentI: @Composable () -> Unit = {
        SnackbarHostScaffold(modifier = Modifier.fillMaxWidth(1.0f))
    }
}
