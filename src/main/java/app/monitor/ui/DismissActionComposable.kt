/*
 * Composable content that draws an up icon button whose click runs the callback passed in.
 */
package app.monitor.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui2.UpIconButton

class DismissActionComposable(
    changedFlags: Int,
    private val callback: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Keyed on callback, so the wrapper is rebuilt only when a different callback arrives.
        val onClick = remember(callback) {
            RunCallbackAction(callback)
        }
        UpIconButton(onClick = onClick)
    }
}
