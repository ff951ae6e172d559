/*
 * Supplies an already built view model to ViewModelProvider by returning the ScreenHolder's screen
 * for whatever class is requested.
 */
package app.compose.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.driverlicense2.ScreenHolder

class DocumentDetailsViewModelFactory(
    private val provider: ScreenHolder
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return provider.screen as T
    }
}
