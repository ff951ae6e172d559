/*
 * A ViewModel factory that ignores the requested class and returns whatever the provider yields,
 * cast unchecked to the requested type.
 */
package app.blocknumber.calllog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.info.BlockFromCallsLogViewModelProvider

class ViewModelFactory(
    private val viewModelProvider: BlockFromCallsLogViewModelProvider,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return viewModelProvider.get() as T
    }
}
