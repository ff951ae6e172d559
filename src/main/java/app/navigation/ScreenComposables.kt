package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.util.findActivity
import compose.whatsnew.SubcomponentHost
import compose.whatsnew.WhatsNewScreen

/**
 * The nav host's route contents that take their view model from the activity's component.
 */
object ScreenComposables {

    /**
     * The What's New route: up and OK are reported and close the screen; Learn more is reported,
     * opens the upgrade screen and closes this one; the first page shown is reported once.
     */
    @Composable
    fun upgradeScreenContent() {
        val viewModel = (rememberViewModel() as SubcomponentHost).router
        val activity = LocalContext.current.findActivity()
        val close = remember(activity) { { activity.finish() } }
        WhatsNewScreen(
            onUpClick = remember(viewModel) { WhatsNewBackTracker(viewModel, close) },
            onOkClick = remember(viewModel) { WhatsNewCloseTracker(viewModel, close) },
            onLearnMoreClick = remember(viewModel) { PageViewTrackingAction(viewModel, close) },
            onWhatsScreenLoaded = remember(viewModel) { WhatsScreenLoadedReference(viewModel) },
            visible = true,
        )
    }
}
