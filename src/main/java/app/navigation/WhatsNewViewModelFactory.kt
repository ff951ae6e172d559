/*
 * ViewModel factory that hands back the provider's router for any requested class via an unchecked
 * cast.
 */
package app.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import compose.whatsnew.SubcomponentHost

class WhatsNewViewModelFactory(private val provider: SubcomponentHost) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = provider.router as T
}
