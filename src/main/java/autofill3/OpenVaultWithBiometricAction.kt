/*
 * Starts the biometric unlock in the view model's scope without blocking the caller.
 */
package autofill3

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

fun OpenVaultWithBiometricAction(viewModel: AutoFillViewModel, activity: AppCompatActivity) {
    viewModel.viewModelScope.launch {
        viewModel.openVaultWithBiometric(activity)
    }
}
