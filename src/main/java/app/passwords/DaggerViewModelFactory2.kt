/*
 * Returns the component's secondProvider for any requested class; the cast is unchecked, so
 * callers must ask only for that type.
 */
package app.passwords

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.manageaccount.SecondProviderComponent

class DaggerViewModelFactory2(
    private val provider: SecondProviderComponent
) : ViewModelProvider.Factory {
  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    return provider.secondProvider as T
  }
}
