/*
 * Draws one row of the recent call activity list from a CallRecentActivityItemState. A weighted
 * left column shows the call type in bold with an optional label under it, and a right column,
 * sized to its content and aligned to the end, shows one or two time lines. The Surface merges its
 * children's semantics, so accessibility reads the row as a single node built from the per-text
 * content descriptions. Every test tag is the caller's tag plus a fixed suffix, so tests can find
 * each text inside a given row.
 */
package app.calls.activity

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.theme.ThemeTextStyles
import app.ui2.Dimens
import app.ui2.withHorizontalPadding as horizontalScreenPadding

@Composable
fun CallRecentActivityItem(
    state : CallRecentActivityItemState,
    testTag : String,
    modifier : Modifier = Modifier,
) {
    // The empty semantics block with mergeDescendants = true adds no description of its own; it
    // only folds the children's descriptions into this node.
    Surface(
        modifier = modifier
            .testTag(testTag)
            .semantics(mergeDescendants = true) { },
    ) {
        Row(
            modifier = Modifier
                .horizontalScreenPadding()
                .padding(vertical = Dimens.Dp12)
        ) {
            // weight(1f) gives this column whatever width is left after the spacer and the right
            // column, so long type or label text wraps instead of pushing the times out of the
            // row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = state.callTypeText,
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .testTag(testTag + "Type")
                        .semantics {
                            // A type text of "Missed" is read as "Missed call".
                            contentDescription = "${state.callTypeText} call"
                        },
                    fontWeight = FontWeight.Bold,
                )
                // The label and its spacer are added only when callLabelText is non-null, so a row
                // without a label has no empty gap under the type.
                state.callLabelText?.let {
                    Spacer(modifier = Modifier.height(Dimens.Dp4Alt))
                    Text(
                        text = it,
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .testTag(testTag + "Label"),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            Spacer(
                modifier = Modifier.width(Dimens.Dp12)
            )
            Column(horizontalAlignment = Alignment.End) {
                Text(
                    text = state.callTimeFirstLineText,
                    modifier = Modifier.testTag(testTag + "SecondLine")
                    .semantics {
                        // The first time line is read with an "on " prefix, for example "on
                        // Monday".
                        contentDescription = "on ${state.callTimeFirstLineText}"
                    },
                    textAlign = TextAlign.End,
                    style = ThemeTextStyles.callTimeStyle(MaterialTheme)
                )
                // The second time line follows the same null rule and is read with an "at "
                // prefix.
                state.callTimeSecondLineText?.let {
                    Spacer(modifier = Modifier.height(Dimens.Dp4Alt))
                    Text(
                        text = it,
                        modifier = Modifier.testTag(testTag + "FirstLine")
                            .semantics {
                                contentDescription = "at ${it}"
                            },
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        textAlign = TextAlign.End,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }

        }
    }
}
