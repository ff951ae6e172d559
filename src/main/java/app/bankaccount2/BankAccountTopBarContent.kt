/*
 * Adds edit and delete buttons, titled with the bank account string, to the caller's row.
 */
package app.bankaccount2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.resources.originalText
import app.ui2.EditDeleteButtons
import com.att.mobilesecurity.R

class BankAccountTopBarContent(
    private val changedFlags: Int,
    private val state: BankAccountDetailsUiState,
    private val onEditClick: () -> Unit,
    private val onDeleteClick: () -> Unit,
) {
    @Composable
    operator fun RowScope.invoke() {
        // Both trailing flags come from isDeleteProgress, one passed as is and one negated, so
        // while a delete runs the first is true and the second false.
        EditDeleteButtons(
            this,
            originalText(R.string.bank_account),
            "BankAccountDetailsScreen",
            onEditClick,
            onDeleteClick,
            state.isDeleteProgress,
            !state.isDeleteProgress,
        )
    }
}
