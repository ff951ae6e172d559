/*
 * Returns the holder's getViewModel result cast to T and never looks at modelClass, so it suits
 * only requests for that view model type.
 */
package app.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import contactlist.ContactListViewModelHolder

class BlockCallerViewModelFactory(
    private val daggerProvider: ContactListViewModelHolder,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(
        modelClass: Class<T>,
    ): T = daggerProvider.getViewModel() as T
}
