/*
 * Renders one call report row on a surface, with the formatted date in a muted, smaller style
 * above the title text and a fixed gap between them. The caller's testTag goes on the surface, and
 * the two texts get that tag with Date and Title suffixes so tests can find each part.
 */
package app.lorravan

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.calllog.HiyaReportItemUiState
import app.ui2.Dimens
import app.ui2.withContentPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Surface

@Composable
internal fun CallReportItem(
    state: HiyaReportItemUiState,
    testTag: String,
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier.testTag(testTag)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .withContentPadding()
                .padding(vertical = Dimens.ItemVerticalPadding)
        ) {
            // A null date or title is shown as an empty string, so the row keeps its layout when a
            // field is missing.
            Text(
                text = state.formattedDate.orEmpty(),
                modifier = Modifier.fillMaxWidth().testTag("${testTag}Date"),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(modifier = Modifier.height(Dimens.Dp8))
            Text(
                text = state.titleText.orEmpty(),
                modifier = Modifier.fillMaxWidth().testTag("${testTag}Title")
            )
        }
    }
}
