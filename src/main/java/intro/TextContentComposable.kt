package intro

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.ui2.withHorizontalPadding

/**
 * Returns a composable that shows the given text centered across the full width with horizontal
 * padding. The text sits inside a full-width box kept to at least the minimum interactive size, so
 * even a short line gets a touch-sized area.
 */
fun TextContentComposable(text: String): @Composable () -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth(1f)
            .minimumInteractiveComponentSize(),
        contentAlignment = Alignment.CenterEnd
    ) {
        Text(
            text,
            modifier = Modifier.fillMaxWidth(1f).withHorizontalPadding(),
            textAlign = TextAlign.Center
        )
    }
}
