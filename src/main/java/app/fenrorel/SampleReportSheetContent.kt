/*
 * Composable that forwards the column scope, input state, event callback and dismiss callback
 * unchanged to SampleReportForm.
 */
package app.fenrorel

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

@Composable
fun SampleReportSheetContent(
    scope: ColumnScope,
    uiState: SampleEmailInputUiState,
    onAction: (ReportInputEvent) -> Unit,
    onDismiss: () -> Unit
) {
    SampleReportForm(scope = scope, uiState = uiState, onAction = onAction, onDismiss = onDismiss)
}
