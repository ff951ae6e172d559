/*
 * Draws the call-log card body inside a caller's column. A non-empty list shows a lazily built
 * list in which call rows are clickable and header rows are plain, closed by a 12dp spacer. An
 * empty list shows the empty-state view with equal spacers above and below.
 */
package app.blocknumber.calllog

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import calllogitem.CallLogListItem
import calllog2.NetworkCallLogRow.NetworkCallLogHeaderItem
import calllog2.NetworkCallLogRow.NetworkCallLogItem
import calllogui.CallLogHeaderItem
import calllogui.CallsLogEmptyState
import androidx.compose.foundation.layout.Spacer
import app.ui2.CardSpacerSmall
import app.ui2.Dimens

@Composable
fun ColumnScope.MivaLorCardContent(
    state: BlockFromCallsLogState,
    onItemClick: (NetworkCallLogItem) -> Unit,
) = if (state.callsLog.isNotEmpty()) {
    CardSpacerSmall()
    LazyColumn(contentPadding = PaddingValues(vertical = Dimens.Dp12)) {
        // Each row's composable is picked by its type. Only NetworkCallLogItem rows forward
        // clicks, and they always use the tablet layout.
        items(state.callsLog) { item ->
            when (item) {
                is NetworkCallLogItem -> CallLogListItem(
                    item = item,
                    onItemClick = onItemClick,
                    isTablet = true,
                    modifier = Modifier.fillMaxWidth(),
                )

                is NetworkCallLogHeaderItem -> CallLogHeaderItem(
                    item = item,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
        item {
            Spacer(modifier = Modifier.height(Dimens.Dp12))
        }
    }
} else {
    // The same 108dp spacing is used on both sides so the empty state sits in the middle of its
    // block.
    val bottomSpacing = Dimens.Dp108
    Spacer(modifier = Modifier.height(bottomSpacing))
    CallsLogEmptyState(modifier = Modifier.fillMaxWidth())
    Spacer(modifier = Modifier.height(bottomSpacing))
}
