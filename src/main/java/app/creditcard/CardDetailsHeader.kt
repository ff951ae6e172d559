/*
 * Top bar of the card details screen, built from shared back and delete buttons under the card
 * title; while the state's isDeleteProgress flag is set, the delete control shows progress and
 * cannot be pressed again.
 */
package app.creditcard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.att.mobilesecurity.R
import app.resources.AppUtils
import ui.cards.EditDeleteButtons

@Composable
internal fun RowScope.CardDetailsHeader(
    state: CreditCardDetailsUiState,
    onBack: () -> Unit,
    onDelete: () -> Unit,
) {
    EditDeleteButtons(
        subText = AppUtils.getString2(R.string.credit_debit_card_title),
        resource = "CreditCardDetailsScreen",
        onBack = onBack,
        onDelete = onDelete,
        deleteInProgress = state.isDeleteProgress,
        // Deleting is possible only while no delete is running
        isDeleteEnabled = !state.isDeleteProgress,
    )
}
