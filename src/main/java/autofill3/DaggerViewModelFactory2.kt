/*
 * Answers every view model request with the instance from the injected provider, cast unchecked to
 * the requested type, whatever class was asked for.
 */
package autofill3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.info.AutoFillViewModelProvider

class DaggerViewModelFactory2(
    val viewModelFactoryProvider: AutoFillViewModelProvider,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModelFactoryProvider.get() as T
}
