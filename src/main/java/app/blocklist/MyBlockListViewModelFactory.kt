/*
 * Hands every ViewModel request to the injected provider and casts its result to T; the requested
 * class is not checked here.
 */
package app.blocklist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.info.DaggerViewModelProvider

class MyBlockListViewModelFactory(private val viewModelProvider: DaggerViewModelProvider) : ViewModelProvider.Factory {
    public override fun <T : ViewModel> create(cls: Class<T>): T {
        val viewModel: Any = viewModelProvider.get()
        return viewModel as T
    }
}
