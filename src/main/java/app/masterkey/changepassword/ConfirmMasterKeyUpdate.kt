/*
 * Stores the typed confirmation in the confirm form state, then rechecks the rules against the
 * stored new password and this confirmation.
 */
package app.masterkey.changepassword

import app.masterkey.setup.MasterKeySetupViewModel

suspend fun ConfirmMasterKeyUpdate(
    viewModel: MasterKeySetupViewModel,
    confirmMasterKey: String
) {
    // Copying confirmFormFlow's current value keeps its other fields.
    viewModel.confirmFormState.value = viewModel.confirmFormFlow.value.copy(
        confirmNewMasterPassword = confirmMasterKey
    )
    viewModel.checkRules(
        masterKey = viewModel.confirmFormState.value.newMasterPassword,
        confirmMasterKey = viewModel.confirmFormState.value.confirmNewMasterPassword
    )
}
