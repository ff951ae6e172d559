package app.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics

/**
 * Shows [content], if any, inside a box whose semantics are cleared.
 */
fun boxContentLambda(content: (@Composable () -> Unit)?): @Composable () -> Unit = {
    Box(modifier = Modifier.clearAndSetSemantics {}) {
        // A null content still leaves an empty box with no semantics.
        content?.invoke()
    }
}
