/*
 * Watches the view model's uiState and shows or hides a network banner in the fragment's
 * navigateToDetailsButton view. invoke is a suspending call that returns only when collection ends
 * or is cancelled. collectLatest cancels an unfinished emit as soon as a newer state arrives. When
 * the banner is shown, it is filled with themed IdentityHeaderContent and animated into place.
 */
package obvevio

import android.view.View
import android.view.animation.TranslateAnimation
import androidx.compose.runtime.Composable
import app.nonetwork.NoNetworkUiState
import app.ui2.AppTheme
import kotlinx.coroutines.flow.collectLatest

class InitComposeViewCoroutine(
    private val fragment: ObveVioFragment,
) {
    class ComposeVisibilityCollector(
        private val fragment: ObveVioFragment,
    ) {

        class BannerContent(
            private val fragment: ObveVioFragment,
        ) {
            @Composable
            operator fun invoke() {
                AppTheme {
                    IdentityHeaderContent(fragment).invoke()
                }
            }
        }

        suspend fun emit(state: NoNetworkUiState) {
            with(fragment.binding) {
                if (state.showNetworkBanner) {

                    navigateToDetailsButton.apply {
                        visibility = View.VISIBLE
                        // setContent runs again on every state that shows the banner and replaces
                        // the previous composition, and the slide animation also restarts each
                        // time.
                        setContent { BannerContent(fragment).invoke() }

                        // Slides the banner down from above its final position
                        val anim = TranslateAnimation(
                            0f,
                            0f,
                            -100f,
                            0f
                        ).apply {
                            // The slide runs for 1000 ms, and fillAfter keeps the view at its end
                            // offset instead of letting it snap back when the animation finishes.
                            duration = 1000
                            fillAfter = true
                        }

                        startAnimation(anim)
                    }

                } else {
                    // Hiding uses GONE, so the banner takes no layout space while there is no
                    // network banner to show.
                    navigateToDetailsButton.visibility = View.GONE
                }
            }
        }
    }

    suspend operator fun invoke() {
        val viewModel = fragment.viewModel

        viewModel.uiState.collectLatest(
            ComposeVisibilityCollector(fragment)::emit
        )
    }
}
