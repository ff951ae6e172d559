package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.about.AboutSection
import app.about.SettingsHelpScreen
import app.about.SupportViewModel
import app.profile2.ProfilePresenter

/**
 * The route `settings_info_screen/{settings_info_type}`: the Help or About page that the argument
 * names, with the support view model from the profile screen's host; each row's route goes to
 * [SettingsEventHandler].
 */
@Composable
fun SettingsInfoScreen(navController: NavHostController) {
    val presenter = rememberViewModel() as ProfilePresenter
    // Inside the nav host the view model store owner is this route's back stack entry.
    val entry = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val viewModel: SupportViewModel = viewModel(
        viewModelStoreOwner = entry,
        factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                presenter.getProfileHost().getBuilder(SupportViewModel.Factory::class.java).get() as T
        },
    )
    val section = AboutSection.valueOf((entry as NavBackStackEntry).arguments?.getString("settings_info_type")!!)
    SettingsHelpScreen(section, viewModel, remember(viewModel) { SettingsEventHandler(navController, viewModel) })
}
