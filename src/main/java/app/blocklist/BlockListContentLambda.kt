/*
 * Renders the block list body in a column from a MyBlockListState snapshot. It shows either an
 * empty-list message or the item list, and hands the item click callback to that list.
 */
package app.blocklist

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.d
import androidx.compose.foundation.layout.i
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.e2_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import blocklist.BlockListItem
import com.att.mobilesecurity.R
import app.ui2.Dimens
import app.resources.AppUtils

class BlockListContentLambda(
    @JvmField val state: MyBlockListState,
    @JvmField val onItemClick: (BlockListItem) -> Unit
) {
    @androidx.compose.runtime.Composable
    operator fun ColumnScope.invoke() {
        // Only the emptiness of blockItems picks the branch; the sheet and dialog flags in the
        // state are not read here.
        if (state.blockItems.isEmpty()) {
            Text(
                text = AppUtils.getString(R.string.my_block_list_empty),
                modifier = Modifier
                    .d(1f)
                    .i(Dimens.horizontalPadding, Dimens.verticalPadding),
                color = MaterialTheme.colorScheme.surfaceVariant,
                textAlign = TextAlign.e,
                style = e2_2.b(MaterialTheme)
            )
        } else {
            // The click callback is passed through as given; OpenCallsLogLambda fits its
            // (BlockListItem) -> Unit type.
            BlockItemList(state.blockItems, onItemClick)
        }
    }
}
