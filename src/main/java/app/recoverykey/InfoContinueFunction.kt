/*
 * A continue-click callback that forwards to the view model's onInfoContinueClicked.
 */
package app.recoverykey

import recoverykeymodel.RecoveryKeyViewModel

internal class InfoContinueFunction(private val receiver: RecoveryKeyViewModel) : () -> Unit {

    override fun invoke() {
        receiver.onInfoContinueClicked()
    }
}
