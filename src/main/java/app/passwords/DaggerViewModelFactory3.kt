/*
 * Returns the component's provider for any requested class; the cast is unchecked, so callers must
 * ask only for that type.
 */
package app.passwords

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.manageaccount.ProviderComponent

class DaggerViewModelFactory3(
    private val provider: ProviderComponent
) : ViewModelProvider.Factory {
  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    return provider.provider as T
  }
}
