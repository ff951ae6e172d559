/*
 * A callback that hides the recovery key dialog by setting its visibility to false.
 */
package app.recoverykey

import recoverykeymodel.RecoveryKeyViewModel

private class HideDialogFunction(private val receiver: RecoveryKeyViewModel) : () -> Unit {
    override fun invoke() {
        receiver.setDialogVisible(false)
    }

}
