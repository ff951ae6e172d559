/*
 * Composable route body for the profile screen. It gets a ProfilePresenter and asks its profile
 * host builder for a host created with a ProfileMarker. It uses that host in a factory for a
 * ProfileViewModel scoped to the current view model store owner. ProfileScreen then receives the
 * model and a ProfileEventHandler that shares the navigation controller, the model and the hosting
 * activity.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.profile2.ProfileHost
import app.profile2.ProfilePresenter
import app.profile2.findActivity
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.att.mobilesecurity.compose.profile.ProfileMarker
import com.att.mobilesecurity.compose.profile.ProfileScreen
import com.att.mobilesecurity.compose.profile.ProfileViewModel

/**
 * Composable that renders the content for the profile screen route.
 */
internal class ProfileScreenComposable(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        _it: NavBackStackEntry,
        number: Int,
    ) {
        // The cast throws ClassCastException if rememberViewModel returns anything other than a
        // ProfilePresenter.
        val presenter = rememberViewModel() as ProfilePresenter
        val profileHost =
            presenter.getProfileHost()
                .getBuilder(ProfileHost.ProfileHostFactory::class.java)
                .createHost(ProfileMarker())
                .get()

        // Throws IllegalStateException with this message when the composition has no owner.
        val viewModelStoreOwner =
            checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }

        // The androidx viewModel call reuses a model already in the owner's store, so the factory
        // and the host it wraps are used only when the model is first created.
        val profileViewModel: ProfileViewModel =
            viewModel(
                modelClass = ProfileViewModel::class.java,
                viewModelStoreOwner = viewModelStoreOwner,
                factory = ProfileViewModelFactory(
                    profileHost = profileHost,
                ),
            )

        val context = LocalContext.current
        val activity = context.findActivity()

        // Events go through ProfileEventHandler, which holds the same model the screen renders, so
        // navigation can act on that model.
        ProfileScreen(
            viewModel = profileViewModel,
            navigate =
                ProfileEventHandler(
                    navController = navController,
                    viewModel = profileViewModel,
                    activity = activity,
                ),
        )
    }
}
