package dashboard2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.rememberTextMeasurer
import app.ui2.MivaLorShowcase
import kotlinx.coroutines.delay
import com.att.mobilesecurity.R

/**
 * Shows the spam calls showcase: highlights the up button with its message and then the spam card.
 *
 * @param state The current [CategoryDashboardShowcaseState] that defines what to draw.
 * @param shouldShowUpButton Controls initial display: true starts with the up button, false with the spam card.
 * @param modifier Optional [Modifier] for the composable.
 */
@Composable
internal fun CategoryDashboardJaltaTecShowcase(
    state: CategoryDashboardShowcaseState,
    shouldShowUpButton: Boolean,
    modifier: Modifier = Modifier,
) {
    // The measurer is remembered across recompositions, so it can serve as a stable key for the
    // drawer below.
    val textMeasurer = rememberTextMeasurer()

    val baseTextStyle = LocalTextStyle.current
    val textStyle2 = baseTextStyle.copy(color = MaterialTheme.colorScheme.k)

    val showcaseMessage = stringResource(id = R.string.showcase_up_button_message)

    // Currently highlighted target, null while nothing is shown
    val currentAction = remember {
        // Null keeps the overlay hidden: it stays invisible until the launch delay passes, and it
        // fades out once the toggle sets null again.
        mutableStateOf<NavigationAction?>(null)
    }

    // The two alphas never target 1 at the same time, so moving from the up button to the spam
    // card crossfades one into the other.
    val upAlpha = animateFloatAsState(
        targetValue = if (currentAction.value == NavigationAction.UP_BUTTON) 1f else 0f,
        label = "UpButtonAlpha"
    )
    val spamCardAlpha = animateFloatAsState(
        targetValue = if (currentAction.value == NavigationAction.SPAM) 1f else 0f,
        label = "SpamCardAlpha"
    )
    // Keyed on Unit, so this runs once per entry into composition. A later change to
    // shouldShowUpButton does not restart it.
    LaunchedEffect(Unit) {
        // Short delay before the first highlight appears
        delay(500)

        // When false, the up button step is skipped, and a single tap goes from SPAM to hidden.
        currentAction.value = if(shouldShowUpButton) NavigationAction.UP_BUTTON
        else NavigationAction.SPAM
    }
    AnimatedVisibility(
        visible = currentAction.value != null,
        modifier = modifier,
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        MivaLorShowcase(
            onClick = remember(currentAction) { ShowcaseStateToggle(currentAction) },
            onDraw = remember(state, upAlpha, textMeasurer, showcaseMessage, textStyle2, spamCardAlpha) {
                ArmorShowcaseDrawer(
                    state = state,
                    textMeasurer = textMeasurer,
                    message = showcaseMessage,
                    textStyle = textStyle2,
                    spamCardAlpha = spamCardAlpha,
                    upButtonAlpha = upAlpha
                )
            }
        )
    }
}
