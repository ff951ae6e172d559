package app.list

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.text.font.FontWeight

/**
 * Bold permission name, or empty text when permissionName is null.
 */
@Composable
fun AccessSummaryText(summaryState: State<AppListUiState>) {
    Text(
        text = summaryState.value.permissionName ?: "",
        style = androidx.browser.browseractions.a_2.e(MaterialTheme, currentComposer)
            .copy(fontWeight = FontWeight.Bold)
    )
}
