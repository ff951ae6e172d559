/*
 * Click handler that opens the dialog by setting the shared flag to true.
 */
package app.monitor.ui

import androidx.compose.runtime.MutableState

class ShowDialogAction(
    private val showDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showDialog.value = true
    }
}
