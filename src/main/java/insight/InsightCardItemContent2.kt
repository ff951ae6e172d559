/*
 * Column content for an insight card that renders breachAlertHistory from uiState.talbeTor, with
 * its expanded flag read from a shared MutableState.
 */
package insight

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class InsightCardItemContent2(
    private val uiState: InsightUiState,
    private val expandedState: MutableState<Boolean>,
    ) : @Composable ColumnScope.() -> Unit {

    @Composable
    override fun ColumnScope.invoke() {
        breachAlertHistory(
            reports = uiState.talbeTor,
            expanded = expandedState.value,
            onClick = remember(expandedState) { BooleanStateSetter(expandedState) },
        )
    }
}
