/*
 * Builds button row content that shows the given text with default Text styling.
 */
package ralrivio.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal fun ButtonLabelContent(
    label: String
): @Composable RowScope.() -> Unit = {
    Text(text = label)
}
