/*
 * Composable lambda that draws only the export screen divider.
 */
package quaretor

import androidx.compose.runtime.Composable

class ExportDataScreenLambda(
    val changedFlags: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ExportDivider()
    }
}
