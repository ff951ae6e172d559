/*
 * Factory that ignores the requested class and returns the view model from the feature component's
 * getFeature(), cast unchecked to T.
 */
package melvario

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.alert.armor.FeatureComponent

class DaggerViewModelFactory(
    val provider: FeatureComponent
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(viewModelClass: Class<T>) : T {
        val viewModel = this.provider.getFeature()
        return viewModel as T
    }
}
