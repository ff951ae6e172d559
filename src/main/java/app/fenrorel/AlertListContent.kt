/*
 * Composable that forwards its column scope and view model unchanged to
 * SampleReportSuccessContent.
 */
package app.fenrorel

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

@Composable
fun AlertListContent(
    scope: ColumnScope,
    viewModel: DalmeRoCardViewModel,
) {
    SampleReportSuccessContent(scope = scope, viewModel = viewModel)
}
