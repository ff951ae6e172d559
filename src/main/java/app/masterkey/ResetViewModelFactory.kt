/*
 * Returns the setup host's getViewModel() for any request, cast unchecked to T regardless of
 * modelClass.
 */
package app.masterkey

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.masterkey.setup.MasterKeySetupHost

class ResetViewModelFactory(
    private val provider: MasterKeySetupHost,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        provider.getViewModel() as T
}
