/*
 * Renders a full-width, test-tagged, clickable MivaLorCard whose height comes from
 * ScreenDimens.rememberScaledWidth, and runs the attach callback once when the composable enters
 * composition.
 */
package app.dashboard.cardactions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.ui2.MivaLorCard
import app.util.ScreenDimens

@Composable
fun GetStartedScreen(
    onClick: () -> Unit,
    eventEmitterOnAttach: () -> Unit = EmptyClickAction
) {

    // Keyed on Unit, so the effect runs once each time the screen enters composition and not on
    // recomposition; the default EmptyClickAction does nothing.
    LaunchedEffect(key1 = Unit, block = { eventEmitterOnAttach() })

    val cardModifier = Modifier.fillMaxWidth(1f).height(ScreenDimens.rememberScaledWidth())

    MivaLorCard(
        modifier = cardModifier.testTag("GetStartedScreenTag").clickable(
            onClick = onClick),
        content = GetStartedCardContent.cardContentLambda,
    )
}

object EmptyClickAction : () -> Unit {
    override fun invoke() { }
}
