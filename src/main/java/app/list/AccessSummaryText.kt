/*
 * Shows the permission name from the list state in bold body text, and shows an empty string while
 * that name is null.
 */
package app.list

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontWeight
import theme.bodyTextStyle

@Composable
fun AccessSummaryText(summaryState: State<AppListUiState>) {
    Text(
        text = summaryState.value.permissionName ?: "",
        style = MaterialTheme.bodyTextStyle
            .copy(fontWeight = FontWeight.Bold)
    )
}
