/*
 * View model factory that ignores the requested class and returns the component's instance cast to
 * the requested type.
 */
package app.compose.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import passport.AddPassportComponent

class ViewModelFactory(private val provider: AddPassportComponent) : ViewModelProvider.Factory {

  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    return provider.get() as T
  }
}
