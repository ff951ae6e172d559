/*
 * Lays out the details toolbar as a full-width row of toolbar height, centred vertically. It holds
 * an up button that sends BackClicked through onEvent and, only when the state's showMoreButton is
 * set, a trailing more button.
 */
package app.creditcard

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui2.Dimens
import app.ui2.MoreIconButton
import app.ui2.UpIconButton

@Composable
internal fun CardDetailsScreenContent(
    onEvent: (CardDetailsEvent) -> Unit,
    state: CreditCardDetailsUiState,
    onBack: () -> Unit,
) {
    return Row(
        modifier = Modifier.fillMaxWidth().height(Dimens.toolbarHeight),
        verticalAlignment = Alignment.CenterVertically
    ) {
        UpIconButton { onEvent(CardDetailsEvent.BackClicked) }
        if (state.showMoreButton) {
            // The weighted spacer takes all free width, which pushes the more button to the row's
            // end.
            Spacer(
                modifier = Modifier.weight(1f, fill = true).fillMaxHeight()
            )
            // The more button calls the onBack callback directly and does not emit an event.
            MoreIconButton(onBack)
        }
    }
}
