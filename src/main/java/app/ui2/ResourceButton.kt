package app.ui2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The screens' main action button with its word: the design system's positive button, which calls
 * clickCallback when tapped while enabled.
 */
@Composable
fun ResourceButton(
    actionText: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    clickCallback: () -> Unit,
) {
    MivaLorButton(onClick = clickCallback, modifier = modifier, enabled = enabled) {
        Text(text = actionText)
    }
}
