/*
 * Holds a composable that fills the available space and places a full-width SnackbarHostScaffold
 * along the bottom edge, so snackbars appear at the bottom center of the screen.
 */
package app.peltevex

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui2.SnackbarHostScaffold

object BreachNewsComposables {
    val contentLambda: @Composable () -> Unit = {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            SnackbarHostScaffold(
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
            )
        }
    }
}
