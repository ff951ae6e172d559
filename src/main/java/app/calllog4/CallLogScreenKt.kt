package app.calllog4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.calls.dashboard.CallsLogItem
import app.resources.AppUtils
import app.ui2.CardSpacerSmall
import app.ui2.Dimens
import app.ui2.cardHorizontalPadding
import calllog2.NetworkCallLogListItem
import calllogmodel.CallLogListEntry
import com.att.mobilesecurity.R

/**
 * @param item header item of type [NetworkCallLogListItem.NetworkCallLogHeaderItem] containing the title text for the header.
 * @param modifier optional modifier for a composable and the default value is [Modifier].
 *
 * This composable is used to display the section name as a call log header
 */
@Composable
fun CallLogHeaderItem(
    item: NetworkCallLogListItem.NetworkCallLogHeaderItem,
    modifier: Modifier = Modifier
) {
    // Surface fills the header with the theme's surface colour, so rows scrolling under the sticky
    // header do not show through it.
    Surface(modifier = modifier) {
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .cardHorizontalPadding()
                .padding(vertical = Dimens.Dp12)
                .testTag("HeaderListItemCallsLogScreen"),
            text = item.title,
            style = MaterialTheme.typography.titleMedium
        )
    }
}

/**
 * This composable is used to display footer text at the end of the call log list
 */
@Composable
fun CallLogFooter() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(Dimens.Dp12))
        HorizontalDivider(
            modifier = Modifier
                .cardHorizontalPadding()
        )
        CardSpacerSmall()
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .cardHorizontalPadding()
                .testTag("CallLogFooterTextTagCallsLogScreen"),
            text = AppUtils.getPluralString(R.plurals.calls_call_log_all_footer_text, 30, 30),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center
        )
        CardSpacerSmall()
    }
}

/**
 * @param callsList which is Map<HeaderItem, List<NetworkCallLogItem>> which contains sticky headers and list of NetworkCallLogItem, that indicate the call details
 * @param onItemClick lambda invoked when a call log item is clicked
 * @param modifier optional modifier for the list and the default value is [Modifier].
 */
@Composable
fun CallLogList(
    callsList: Map<CallLogListEntry, List<CallLogListEntry>>,
    onItemClick: (NetworkCallLogListItem.NetworkCallLogItem?) -> Unit,
    modifier: Modifier = Modifier,
) {
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(
            horizontal = 0.dp, vertical = Dimens.Dp12
        )
    ) {
        // Sections appear in the map's iteration order, and every key must be a
        // NetworkCallLogHeaderItem or the cast below throws while composing.
        callsList.keys.forEach { sectionCallsItem ->
            stickyHeader {
                CallLogHeaderItem(
                    modifier = Modifier.fillMaxWidth(),
                    item = sectionCallsItem as NetworkCallLogListItem.NetworkCallLogHeaderItem
                )
            }
            // The key comes from the map's own key set, so getValue always finds it; a section
            // with an empty list shows only its header.
            val sectionItems = callsList.getValue(sectionCallsItem)
            // With a null key, rows are identified by position, so state inside a row follows its
            // index rather than its call. NullItemKeySelector returns null for every row, so all
            // rows share one content type.
            items(
                count = sectionItems.size,
                key = null,
                contentType = { index: Int ->
                    NullItemKeySelector(sectionItems[index])
                }
            ) { index ->
                val item = sectionItems[index]
                // Every value in the lists must be a NetworkCallLogItem; any other entry type
                // makes this cast throw.
                CallsLogItem.CallLogListItem(
                    items = item as NetworkCallLogListItem.NetworkCallLogItem, onRowClick = onItemClick, modifier = Modifier.fillMaxWidth()
                )
            }

        }
        // The footer is added once after all sections and does not stick.
        item {
            CallLogFooter()
        }
    }

}
