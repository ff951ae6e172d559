/*
 * Renders MonitoringStatusSection with no arguments; the class holds only changedFlags and no
 * state.
 */
package app.bankaccount2

import androidx.compose.runtime.Composable

class BankAccountDetailsPreviewContent(
    private val changedFlags: Int,
) {
    @Composable
    operator fun invoke() {
        MonitoringStatusSection()
    }
}
