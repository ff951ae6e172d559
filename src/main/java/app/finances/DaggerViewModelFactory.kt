/*
 * Hands the lifecycle library a view model by returning getState() from the wrapped FeatureScreen,
 * cast unchecked to the requested type.
 */
package app.finances

import addcreditcard.FeatureScreen
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DaggerViewModelFactory
constructor(
    private val viewModelProvider: FeatureScreen
) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return viewModelProvider.getState() as T
    }
}
