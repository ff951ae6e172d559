/*
 * Composable adapter that passes its row scope, call log item and click callback straight to
 * BlockCheckBox.
 */
package app.calls.dashboard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import calllog2.NetworkCallLogRow.NetworkCallLogItem

@Composable
fun ContactRowComposableWrapper(
    rowScope: RowScope,
    row: NetworkCallLogItem,
    onRowClicked: (NetworkCallLogItem) -> Unit
) {
    BlockCheckBox(rowScope, row, onRowClicked)
}
