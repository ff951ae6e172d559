/*
 * Click callback that forwards the current protection status, unless it is DISABLED, in which case
 * onDisabled runs instead.
 */
package app.bottomsheet

import app.welviro.SetupState

class ProtectionStatusClickAction(
    private val protectionStatus: SetupState,
    private val onStatusChange: (SetupState) -> Unit,
    private val onDisabled: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (protectionStatus != SetupState.DISABLED) {
            onStatusChange(protectionStatus)
        } else {
            onDisabled()
        }
    }
}
