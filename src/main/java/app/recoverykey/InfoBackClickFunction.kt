/*
 * The back-click callback for the info screen calls onInfoContinueClicked, the same handler that
 * InfoContinueFunction uses.
 */
package app.recoverykey

import recoverykeymodel.RecoveryKeyViewModel

internal class InfoBackClickFunction(private val receiver: RecoveryKeyViewModel) : () -> Unit {

    override fun invoke() {
        receiver.onInfoContinueClicked()
    }
}
