package app.masterkey.changepassword

import app.masterkey.setup.MasterKeySetupViewModel

suspend fun MasterKeyLengthUpdate(
    viewModel: MasterKeySetupViewModel,
    masterKey: String
) {
    viewModel.confirmFormState.value =
        viewModel.confirmFormFlow.value.copy(
            masterPassword = masterKey
        )

    // Only lengths of 8 or more change the flag. For example, "abcdefg" (7) leaves isButtonEnabled
    // as it was.
    if (masterKey.length >= 8) {
        viewModel.confirmFormState.value = viewModel.confirmFormFlow.value.copy(
            isButtonEnabled = true
        )
    }
}
