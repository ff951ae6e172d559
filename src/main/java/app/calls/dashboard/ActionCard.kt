/*
 * Renders a clickable dashboard row. A transparent Material3 Surface wraps a full-width row that
 * holds a column with a headline over supporting text, then a small gap, then trailing content.
 * The given testTag is set on the surface and, with suffixes, on each text, so tests can find
 * every part of one card.
 */
package app.calls.dashboard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import app.ui2.Dimens

/**
 * @param content The trailing content, e.g. an arrow icon.
 */
@Composable
fun ActionCard(
    onClick: () -> Unit,
    headlineText: String,
    supportingText: String,
    testTag: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(
        start = Dimens.Dp16,
        top = Dimens.Dp18,
        end = Dimens.Dp16,
        bottom = Dimens.Dp18
    ),
    content: @Composable () -> Unit = { ArrowIcon(testTag) },
) {
    // The transparent color shows whatever lies behind the card, and contentColor makes the
    // headline onSurface because it sets no color of its own. When enabled is false, onClick does
    // not fire.
    Surface(
        onClick = onClick,
        modifier = modifier.testTag(testTag),
        enabled = enabled,
        color = Color.Transparent,
        contentColor = MaterialTheme.colorScheme.onSurface,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(contentPadding),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the column all width left over after the spacer and trailing
            // content, so long text wraps and the trailing content keeps its place.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // With testTag "call", this text is tagged "callHeadlineText" and the next one
                // "callSupportingText".
                Text(
                    text = headlineText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag(testTag + "HeadlineText"),
                )
                Text(
                    text = supportingText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag(testTag + "SupportingText"),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }

            Spacer(modifier = Modifier.width(Dimens.Dp8))

            // By default this is ArrowIcon, which receives the same testTag.
            content()
        }
    }
}
