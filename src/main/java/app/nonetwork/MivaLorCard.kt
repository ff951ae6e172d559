package app.nonetwork

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * The Composable Component used to display the MivaLor card in the No Internet Screen.
 *
 * @param modifier The Compose Modifier for the overall Active Armor Card Composable.
 * @param onClick The onClick for the Go To Settings Button on the Active Armor Card Composable.
 */
@Composable
fun MivaLorCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The card currently renders only the Go To Settings button, so modifier applies directly to
    // that button.
    GoToSettingsButton(
        modifier = modifier,
        onClick = onClick,
    )
}
