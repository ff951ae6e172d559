/*
 * Lays out the body of an alert card as two rows: the date-and-time label with the given
 * timestamp, then the From label with the sender number. Each row spans the full width, and
 * SpaceBetween pushes the label to the left and the value to the right. The timestamp and number
 * are shown exactly as passed. Only the two labels are read from resources.
 */
package app.alert.armor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.resources.AppUtils
import app.ui2.Dimens
import com.att.mobilesecurity.R
import theme.buttonTextStyle

/**
 * senderNumberDescription is never displayed; it only becomes the accessibility description of the
 * sender number text.
 */
@Composable
fun MivaLorBaseCardContent(
    timestamp: String,
    senderNumberDescription: String,
    senderNumber: String
) {
    Column(
        modifier = Modifier
            .padding(horizontal = Dimens.Dp24),
        horizontalAlignment = Alignment.Start
    ) {
        // This row has 24 dp above and below it, while the next row has only bottom padding, so
        // the gap between the rows stays 24 dp rather than 48.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = Dimens.Dp24),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment =
            Alignment.CenterVertically
        ) {
            // The label uses the theme's buttonTextStyle, which sets it apart from the value text,
            // which uses bodyMedium.
            Text(
                text = AppUtils.getString(R.string.date_and_time),
                style = MaterialTheme.buttonTextStyle,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.testTag("DateAndTimeTag"),
            )

            Text(
                text = timestamp,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.testTag("TimeStampTag"),
            )
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = Dimens.Dp24),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = AppUtils.getString(R.string.from),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.testTag("FromTag"),
            )

            Text(
                text = senderNumber,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier =
                Modifier
                    .testTag("SenderNumberTag")
                    .semantics(mergeDescendants = false) {
                        // The description replaces what a screen reader announces for this node,
                        // so the caller can provide a spoken form that differs from the visible
                        // number. mergeDescendants false keeps this from forming a merged group.
                        contentDescription = senderNumberDescription
                    },
            )
        }
    }
}
