/*
 * Supplies view models from an EvlaVanComponent, whatever class is requested.
 */
package evlavan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import evlavan.di.EvlaVanComponent

class DaggerViewModelFactory2(
    private val component: EvlaVanComponent
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, and the cast is erased, so a mismatch fails only where the caller
        // uses the result.
        return component.viewModel() as T
    }
}
