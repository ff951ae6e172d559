package components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * A showcase overlay: the whole screen dimmed, with [content] drawn on top; a tap anywhere calls
 * [onDismiss].
 */
@Composable
fun ShowcaseRect(onDismiss: () -> Unit, content: DrawScope.() -> Unit) {
    Canvas(modifier = Modifier.fillMaxSize().clickable(onClick = onDismiss)) {
        drawRect(Color.Black.copy(alpha = 0.6f))
        content()
    }
}
