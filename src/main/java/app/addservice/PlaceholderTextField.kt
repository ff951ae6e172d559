/*
 * Decorates a text field. While the query is empty, it draws the placeholder in caption style with
 * the onSurfaceVariant color and clears its semantics, so accessibility services skip it. The
 * inner field is rendered in every case.
 */
package app.addservice

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.material3.MaterialTheme
import theme.captionTextStyle

@Composable
fun PlaceholderTextField(
    query: String,
    placeholder: String,
    innerTextField: @Composable () -> Unit,
) {
    if (query.isEmpty()) {
        val modifier = Modifier.clearAndSetSemantics(EmptySemanticsBlock)

        val caption = MaterialTheme.captionTextStyle
        Text(
            placeholder,
            modifier,
            MaterialTheme.colorScheme.onSurfaceVariant,
            style = caption,
        )
    }
    innerTextField()
}
