package app.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.profile2.ProfileHost

/**
 * Hands the profile host's view model to the view model store of the profile route.
 */
internal class ProfileViewModelFactory(private val profileHost: ProfileHost) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.cast(profileHost.viewModel) as T
}
