/*
 * Shows an icon button that calls onClear when tapped, or composes nothing when showClearIcon is
 * false. Tests find it by the prefix plus ClearIcon.
 */
package app.ui2

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

@Composable
fun ClearIconButton(
    showClearIcon: Boolean,
    onClear: () -> Unit,
    testTagPrefix: String,
) {
    if (showClearIcon) {
        val clearIcon = painterResource(id = com.att.mobilesecurity.R.drawable.ic_clear)
        val clearContentDescription = stringResource(id = com.att.mobilesecurity.R.string.content_description_clear_button)
        // Keyed on onClear, so the click lambda is rebuilt only when a different callback is
        // passed, keeping onClick stable across recompositions.
        val onClearClick = remember(onClear) { { onClear() } }

        IconButton(
            onClick = onClearClick,
            modifier = Modifier.testTag("${testTagPrefix}ClearIcon"),
        ) {
            Icon(
                painter = clearIcon,
                contentDescription = clearContentDescription,
            )
        }
    }
}
