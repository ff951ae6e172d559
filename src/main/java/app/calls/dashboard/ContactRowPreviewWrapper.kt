/*
 * Composable that renders only the CallerIcon for the given call log row.
 */
package app.calls.dashboard

import androidx.compose.runtime.Composable
import calllog2.NetworkCallLogRow.NetworkCallLogItem

@Composable
fun ContactRowPreviewWrapper(
    row: NetworkCallLogItem
) {
    CallerIcon(row)
}
