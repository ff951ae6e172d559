/*
 * Returns the cardsGraph held by the given CardsRouteProvider for whatever class is requested,
 * casting it unchecked to T without looking at modelClass.
 */
package upgradeaccount2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

public class UpgradeAccountViewModelFactory(viewModelProvider: CardsRouteProvider) : ViewModelProvider.Factory {
    val viewModelProvider: CardsRouteProvider
    init {
        this.viewModelProvider = viewModelProvider
    }
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return viewModelProvider.cardsGraph as T
    }
}
