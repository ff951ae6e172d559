package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A screen's main action: the filled design-system button (MivaLorButton). While [isLoading] it
 * shows a progress indicator and ignores clicks.
 */
@Composable
fun PrimaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    sentiment: Sentiment = Sentiment.POSITIVE,
    content: @Composable RowScope.() -> Unit,
) {
    MivaLorButton(onClick, modifier, enabled = enabled, sentiment = sentiment, isProgress = isLoading, content = content)
}

/**
 * A screen's second action beside a primary one: the design-system button in its neutral tone
 * (white, outlined in the primary colour).
 */
@Composable
fun SecondaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable RowScope.() -> Unit,
) {
    MivaLorButton(onClick, modifier, enabled = enabled, sentiment = Sentiment.NEUTRAL, content = content)
}

/**
 * A tonal button for actions on a details screen (edit, delete): filled in the secondary
 * container colour, or the error container colour for a NEGATIVE [sentiment]. While [isLoading] it
 * shows a progress indicator and ignores clicks.
 */
@Composable
fun TintedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    sentiment: Sentiment = Sentiment.POSITIVE,
    content: @Composable RowScope.() -> Unit,
) {
    val colorScheme = MaterialTheme.colorScheme
    val negative = sentiment == Sentiment.NEGATIVE
    val contentColor = if (negative) colorScheme.onErrorContainer else colorScheme.onSecondaryContainer
    FilledTonalButton(
        onClick = { if (!isLoading) onClick() },
        modifier = modifier,
        enabled = enabled,
        colors = ButtonDefaults.filledTonalButtonColors(
            containerColor = if (negative) colorScheme.errorContainer else colorScheme.secondaryContainer,
            contentColor = contentColor,
        ),
    ) {
        ButtonProgressOrContent(isLoading, contentColor, content)
    }
}
