/*
 * Dismiss callback for the duplicate-password alert prompt; it only logs the dismissal under the
 * password warning summary screen value.
 */
package app.passwords

import app.account.AppScreen
import app.ixderix.PasswordNeedsAttentionViewModel

internal class DismissDuplicateAlertAction(private val viewModel: PasswordNeedsAttentionViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.logger.info(AppScreen.PASSWORD_WARNING_SUMMARY.value, "dismiss duplicate password alert confirmation prompt")
    }
}
