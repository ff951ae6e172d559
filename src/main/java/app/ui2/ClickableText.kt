package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle

/**
 * Text whose tagged spans can be tapped: a tap on a span annotated with a tag (appendLinkSpan)
 * hands that tag to [onClick]; taps elsewhere do nothing.
 */
@Suppress("DEPRECATION")
@Composable
fun ClickableText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color,
    style: TextStyle,
    onClick: (String) -> Unit,
) {
    androidx.compose.foundation.text.ClickableText(
        text = text,
        modifier = modifier,
        style = style.copy(color = color),
    ) { offset ->
        text.getStringAnnotations(offset, offset).firstOrNull()?.let { onClick(it.tag) }
    }
}
