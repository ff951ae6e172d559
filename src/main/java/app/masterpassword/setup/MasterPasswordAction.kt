/*
 * Defines the closed set of actions the setup screens send through onAction callbacks; every case
 * is a singleton except the biometrics setup step.
 */
package app.masterpassword.setup

import app.network.viewmodel.NetworkStateCallback

sealed class MasterPasswordAction : NetworkStateCallback {
    object Continue : MasterPasswordAction()

    object SkipAutofillSetup : MasterPasswordAction()

    object NavigateToExistingUserGuide : MasterPasswordAction()

    object NavigateToSetupExplanation : MasterPasswordAction()

    object NavigateToExistingUserSetup : MasterPasswordAction()

    object NavigateToSettings : MasterPasswordAction()

    object NavigateToMasterPasswordCreate : MasterPasswordAction()

    /**
     * Carries the entered master password as a plain String to the biometrics step.
     */
    data class NavigateToBiometricsSetup(
        val masterPassword: String,
    ) : MasterPasswordAction()

    object Dismiss : MasterPasswordAction()
}
