/*
 * Builds the design system's buttons on Material 3's Button, OutlinedButton and TextButton, taking
 * each colour from the current MaterialTheme colour scheme. The filled button maps Sentiment to a
 * container and content colour, and uses ButtonProgressOrContent to swap its content for a
 * spinner. PrimaryButton, SecondaryButton and TintedButton in ActionButtons reuse these pieces;
 * the outlined and text variants have no progress state.
 */
package app.ui2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag

/**
 * The design system's filled button. [sentiment] picks the colours: POSITIVE is the primary
 * action, NEUTRAL a white button outlined in the primary colour, NEGATIVE a destructive action.
 * While [isProgress] is set the button shows a progress indicator instead of its content and does
 * not react to clicks.
 */
@Composable
fun MivaLorButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    sentiment: Sentiment = Sentiment.POSITIVE,
    isProgress: Boolean = false,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit,
) {
    // Read once, so the sentiment colours, the disabled colours and the border all come from the
    // same theme.
    val colorScheme = MaterialTheme.colorScheme
    val containerColor: Color
    val contentColor: Color
    // Because this when assigns both vals as a statement, it must cover every Sentiment value; a
    // new value without a branch leaves them unassigned and the file stops compiling.
    when (sentiment) {
        Sentiment.POSITIVE -> {
            containerColor = colorScheme.primary
            contentColor = colorScheme.onPrimary
        }
        Sentiment.NEUTRAL -> {
            containerColor = colorScheme.surface
            contentColor = colorScheme.primary
        }
        Sentiment.NEGATIVE -> {
            containerColor = colorScheme.error
            contentColor = colorScheme.onError
        }
    }
    // While isProgress is set, clicks are dropped but the button stays enabled, so it keeps its
    // sentiment colours. Only enabled = false switches to the outlineVariant/onSurfaceVariant
    // pair, whatever the sentiment.
    Button(
        onClick = { if (!isProgress) onClick() },
        modifier = modifier,
        enabled = enabled,
        shape = ButtonDefaults.shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = contentColor,
            disabledContainerColor = colorScheme.outlineVariant,
            disabledContentColor = colorScheme.onSurfaceVariant,
        ),
        border = if (sentiment == Sentiment.NEUTRAL) BorderStroke(Dimens.borderWidth, colorScheme.primary) else null,
        contentPadding = contentPadding,
    ) {
        // The spinner takes contentColor, e.g. onPrimary on a POSITIVE button, so it matches the
        // text it replaces.
        ButtonProgressOrContent(isProgress, contentColor, content)
    }
}

/**
 * Outlined variant: transparent inside, primary outline and text; [selected] fills it with the
 * primary container colour.
 */
@Composable
fun MivaLorOutlinedButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    selected: Boolean = false,
    content: @Composable RowScope.() -> Unit,
) {
    // Only the fill depends on selected; the border follows enabled alone, turning from primary to
    // outlineVariant when disabled.
    val colorScheme = MaterialTheme.colorScheme
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = if (selected) colorScheme.primaryContainer else Color.Transparent,
            contentColor = colorScheme.primary,
        ),
        border = BorderStroke(Dimens.borderWidth, if (enabled) colorScheme.primary else colorScheme.outlineVariant),
        content = content,
    )
}

/**
 * Text-only variant for secondary actions, coloured by [sentiment] (NEGATIVE in the error colour)
 * unless [textColor] is given.
 */
@Composable
fun MivaLorTextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    sentiment: Sentiment = Sentiment.POSITIVE,
    textColor: Color = Color.Unspecified,
    content: @Composable RowScope.() -> Unit,
) {
    // NEUTRAL text here is onSurface, unlike the filled button, whose NEUTRAL text is primary.
    val sentimentColor = when (sentiment) {
        Sentiment.POSITIVE -> MaterialTheme.colorScheme.primary
        Sentiment.NEUTRAL -> MaterialTheme.colorScheme.onSurface
        Sentiment.NEGATIVE -> MaterialTheme.colorScheme.error
    }
    // Color.Unspecified marks a textColor that was not given: NEGATIVE alone gives the error
    // colour, while NEGATIVE with textColor = Color.Black gives black.
    TextButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        colors = ButtonDefaults.textButtonColors(
            contentColor = if (textColor == Color.Unspecified) sentimentColor else textColor,
        ),
        content = content,
    )
}

/**
 * The RowScope receiver lets the RowScope content lambda be called inside the button's row;
 * MivaLorButton and TintedButton both use this.
 */
@Composable
internal fun RowScope.ButtonProgressOrContent(
    isProgress: Boolean,
    color: Color,
    content: @Composable RowScope.() -> Unit,
) {
    // While in progress the content is not composed at all, so the button is laid out around the
    // 24 dp progressIndicatorSize spinner with its 2 dp Dp2 stroke. The test tag lets UI tests
    // find the spinner.
    if (isProgress) {
        CircularProgressIndicator(
            modifier = Modifier.size(Dimens.progressIndicatorSize).testTag("ButtonProgressIndicator"),
            color = color,
            strokeWidth = Dimens.Dp2,
        )
    } else {
        content()
    }
}
