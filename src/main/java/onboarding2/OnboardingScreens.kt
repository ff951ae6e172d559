/*
 * Supplies the navigation content that shows QuickScanScreen. On each composition it builds an
 * UnlockViewModelHolder through ComponentLookup with an IoUtils module. It then gets a
 * QuickScanScreenViewModel from the current ViewModelStoreOwner through OnboardingViewModelFactory
 * and renders the screen with it.
 */
package onboarding2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import app.di.providers.AppComponent
import app.lookup.ComponentLookup
import app.quickscan.QuickScanScreen
import app.quickscan.QuickScanScreenViewModel
import app.quickscan.UnlockViewModelHolder
import app.work.IoUtils

internal object OnboardingScreens {
    /**
     * viewModel() reuses any QuickScanScreenViewModel already held by the owner, so the factory
     * and its holder are used only the first time. If no owner is provided, checkNotNull throws
     * IllegalStateException.
     */
    val screenContent: @Composable (AnimatedContentScope.(NavBackStackEntry) -> Unit) =
        {
            val unlockComponent = (ComponentLookup.builder(
                AppComponent::class.java,
                UnlockViewModelHolder.Builder::class.java
            ) as UnlockViewModelHolder.Builder)
                .module(IoUtils())
                .build() as UnlockViewModelHolder
            val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            }
            val viewModel = viewModel(
                QuickScanScreenViewModel::class.java,
                viewModelStoreOwner,
                factory = OnboardingViewModelFactory(unlockComponent)
            )
            QuickScanScreen(viewModel)
        }
}
