package app.ui2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The screens' main action: the filled design-system button (MivaLorButton), enabled by
 * [isEnabled].
 */
@Composable
fun StyledButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isEnabled: Boolean = true,
    content: @Composable RowScope.() -> Unit,
) {
    MivaLorButton(onClick, modifier, enabled = isEnabled, content = content)
}

/**
 * The screens' secondary action: the design-system button in its neutral tone (white, outlined
 * in the primary colour).
 */
@Composable
fun ToneButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
) {
    MivaLorButton(onClick, modifier, sentiment = Sentiment.NEUTRAL, content = content)
}

/**
 * An onboarding step in the progress drawer: its [title] above the drawer, the step's [content]
 * in it, and while [loading] the drawer's progress body ([progressText] over [body]) instead.
 * [backButton] is the drawer's up button.
 */
@Composable
fun MivaLorProgressDrawer(
    testTagText: String,
    title: String,
    body: String,
    progressText: String,
    loading: Boolean,
    backButton: () -> Unit,
    content: @Composable () -> Unit,
) {
    ProgressDrawer(
        testTag = testTagText,
        title = title,
        message = body,
        messageTitle = progressText,
        useDefaultBody = loading,
        onClick = backButton,
    ) {
        content()
    }
}
