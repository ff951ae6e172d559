/*
 * Stores a newly typed master key in both the confirm form state and the biometric setup state. It
 * then rechecks the rules against that key and the stored confirmation.
 */
package app.masterkey.changepassword

import app.masterkey.setup.MasterKeySetupViewModel

suspend fun MasterKeyUpdate(
    viewModel: MasterKeySetupViewModel,
    masterKey: String
) {
    viewModel.confirmFormState.value =
        viewModel.confirmFormFlow.value.copy(
            newMasterPassword = masterKey
        )

    viewModel.biometricSetupState.value = viewModel.biometricSetupFlow.value.copy(
        masterKey = masterKey
    )
    // This runs after both writes, so checkRules pairs the new key with the confirmation typed
    // earlier.
    viewModel.checkRules(
        masterKey = viewModel.confirmFormState.value.newMasterPassword,
        confirmMasterKey = viewModel.confirmFormState.value.confirmNewMasterPassword
    )
}
