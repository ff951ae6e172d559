/*
 * A click callback that records a screen view for the recovery key download screen through the
 * view model.
 */
package app.recoverykey

import app.account.AppScreen
import recoverykeymodel.RecoveryKeyViewModel

private class DownloadClickAction(private val viewModel: RecoveryKeyViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.trackScreen(
            AppScreen.STORE_RECOVERY_KEY_DOWNLOAD.value
        )
    }

}
