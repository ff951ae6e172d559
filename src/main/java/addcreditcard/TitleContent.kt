/*
 * Displays the top bar title, choosing the edit or add string from uiState.documentId.
 */
package addcreditcard

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource

import com.att.mobilesecurity.R

import app.ui2.Dimens

@Composable
fun TitleContent(uiState: AddCreditCardScreenUiState) {
    // Same test as the screen's LaunchedEffect, written the other way round: a non-empty id such
    // as "abc" gives the edit string, and null or "" gives the add string. The choice is made
    // again from the current uiState on each recomposition.
    Text(
        text = if (!uiState.documentId.isNullOrEmpty())
            stringResource(R.string.edit_credit_debit_cards)
        else
            stringResource(R.string.add_credit_debit_cards), modifier = Modifier
            .padding(horizontal = Dimens.TitleHorizontalPadding)
            .testTag("AddCreditCardsScreenTitleText"), style = MaterialTheme.typography.titleLarge)
}
