/*
 * Composable slot content that draws the stored label as a CategoryTitle with the stored modifier.
 */
package app.monitor.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ServiceLabelComposable(
    private val changedFlags: Int,
    private val flags: Int,
    private val modifier: Modifier,
    private val label: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CategoryTitle(
            modifier = modifier,
            text = label
        )
    }
}
