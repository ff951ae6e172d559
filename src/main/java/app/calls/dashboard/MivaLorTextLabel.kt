/*
 * Shows caption-styled, underlined text. The RowScope receiver limits callers to row content,
 * though the text uses no row-specific modifiers.
 */
package app.calls.dashboard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextDecoration
import theme.captionTextStyle

@Composable
fun RowScope.MivaLorTextLabel(text: String) {
    Text(
        text = text,
        style = MaterialTheme.captionTextStyle,
        textDecoration = TextDecoration.Underline,
    )
}
