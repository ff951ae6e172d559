/*
 * Renders the localized Delete text as row content, with a screen-reader description that also
 * names the item being deleted.
 */
package app.alerts2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import app.modifier.ClickableModifier
import app.resources.AppUtils
import com.att.mobilesecurity.R

/**
 * Shows the Delete text; its content description is that text followed by [label].
 */
@Composable
fun RowScope.MivaLorDeleteButton(label: String) {
    // The string is read once and used for both the visible text and the description, so the two
    // always match.
    val deleteText = AppUtils.getString2(R.string.delete)
    Text(
        text = deleteText,
        modifier = ClickableModifier.semantics(Modifier, false) {
            contentDescription = "$deleteText $label"
        }
    )
}
