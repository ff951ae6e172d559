/*
 * Runs one of ten actions on an untyped target, chosen by actionId, with each id casting target to
 * its own screen class. The actions update view model or presenter state, show progress, save an
 * inactive sync status, push a pending AlvoVik state, and fire the registration and upgrade start
 * hooks. Any id above 8 closes the subscription view.
 */
package app.downgrade

import app.settings5.AuthenticationPresenter
import app.alvovik.AlvoVikManager
import app.alvovik.AlvoVikState
import app.contacts.ui.ContactsSyncCoordinator
import app.contacts.ui.ContactsSyncStatus
import app.passwords.PasswordAccountViewModel
import app.provisioning3.UpgradeRegistrationCoordinator
import app.removeaccount.RemoveSubscriptionPresenter
import app.masterpassword.setup.SettingsViewModel
import app.subscription3.SubscriptionPresenter
import com.att.mobilesecurity.ui.onboarding.upgrade.AccountUpgradeManager
import kotlinx.coroutines.flow.update
import rx.functions.Action0

/** An Action0 that runs one of several actions on [target], selected by [actionId]. */
class ScreenDispatchAction(private val target: Any, private val actionId: Int) : Action0 {
    override fun call() {
        // A target that does not match the type its id expects throws ClassCastException at the
        // cast.
        when (actionId) {
            // Clears the progress dialog
            0 -> {
                val viewModel = target as DowngradeAccountViewModel
                viewModel._uiState.value = viewModel._uiState.value.copy(progressTitleResId = null, progressMessageResId = null)
            }
            1 -> {
                val presenter = target as RemoveSubscriptionPresenter
                presenter._uiState.value = presenter._uiState.value.copy(isLoading = true)
            }
            2 -> {
                val viewModel = target as SettingsViewModel
                // update applies the copy atomically, unlike the read-then-assign used in ids 0
                // and 1.
                viewModel._uiState.update { it.copy(showAutoFillPermissionDialog = false) }
                viewModel.kpiEvents.send(false, 404, "Users_Not_Granted_Auto_Fill_Permission")
            }
            3 -> (target as AuthenticationPresenter).view.showProgress()
            4 -> (target as ContactsSyncCoordinator).statusRepository.saveStatus(ContactsSyncStatus.INACTIVE)
            5 -> (target as AlvoVikManager).stateSubject.onNext(AlvoVikState.PENDING)
            // Same steps as id 2 on a different view model: hide the auto-fill dialog, then send
            // the not-granted event with code 404.
            6 -> {
                val viewModel = target as PasswordAccountViewModel
                viewModel._uiState.update { it.copy(showAutoFillPermissionDialog = false) }
                viewModel.kpiEvents.send(false, 404, "Users_Not_Granted_Auto_Fill_Permission")
            }
            // With no registration callback set, the ?. call does nothing.
            7 -> (target as UpgradeRegistrationCoordinator).registrationCallback?.onRegistrationStarted()
            8 -> (target as AccountUpgradeManager).logger.info("Prov-Upgrade Started")
            else -> (target as SubscriptionPresenter).view.close()
        }
    }
}
