package app.ui2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Content of an animated visibility block: a full-width column that starts with a spacer
 * and then shows [content].
 */
fun animatedColumnContentLambda(
    content: @Composable ColumnScope.() -> Unit
): @Composable AnimatedVisibilityScope.() -> Unit = {
    Column(modifier = Modifier.fillMaxWidth(1.0f)) {
        // The spacer sits inside the animated column, so the gap appears and disappears together
        // with the content.
        Spacer(Modifier.height(Dimens.spacing))
        content()
    }
}
