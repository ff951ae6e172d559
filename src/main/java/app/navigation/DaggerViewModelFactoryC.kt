/*
 * Like DaggerViewModelFactory4, create returns the ScreenPresenter's model for any requested class
 * through an unchecked cast.
 */
package app.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.login.email.ScreenPresenter

internal class DaggerViewModelFactoryC(private val provider: ScreenPresenter) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(type: Class<T>): T = provider.model as T
}
