/*
 * Ignores the result it receives and reloads the call logs on the view model.
 */
package app.calllog4

import cyvero.CyveRoResult

class CallLogReloadAction(val viewModel: CallLogViewModel) : (CyveRoResult) -> Unit {
    override fun invoke(it: CyveRoResult) {
        viewModel.loadCallLogs()
    }
}
