package upgradeaccount2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ralrilor.RalriLorComponent

public class ProvisioningViewModelFactory(viewModelProvider: RalriLorComponent) : ViewModelProvider.Factory {
    val viewModelProvider: RalriLorComponent
    init {
        this.viewModelProvider = viewModelProvider
    }
    /**
     * Returns planSelection for any requested class. The cast to T is unchecked, so callers must
     * ask for the matching type.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return viewModelProvider.planSelection as T
    }
}
