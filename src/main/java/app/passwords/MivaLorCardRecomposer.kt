/*
 * Passes the state, modifier, breach text and click callback unchanged to AccountDetailsCard and
 * adds nothing else.
 */
package app.passwords

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun MivaLorCardRecomposer(
    state: DetailPasswordAccountState,
    cardModifier: Modifier,
    foundBreachText: String,
    onCardClicked: () -> Unit
) {
    AccountDetailsCard(state, cardModifier, foundBreachText, onCardClicked)
}
