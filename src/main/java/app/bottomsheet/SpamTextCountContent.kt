/*
 * Shows the new spam text count followed by its pluralized label in a start-aligned Row, both read
 * from uiState.textsState.newSpamTexts.
 */
package app.bottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.e2_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.ui2.Dimens
import app.resources.AppUtils
import app.ui.spacing.Spacer

class SpamTextCountContent(
    private val uiState: ElroRioUiState
) {
    @Composable
    operator fun invoke() {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.a_2.l
        ) {
            val base = Modifier
            // A null count is shown as "0", so the number is never blank.
            Text(
                text = uiState.textsState.newSpamTexts?.toString() ?: "0",
                color = MaterialTheme.colorScheme.primaryContainer,
                style = e2_2.b(MaterialTheme, currentComposer)
                    .copy(fontWeight = FontWeight.j)
            )

            // Fixed Dimens.Dp4Alt gap between the number and its label.
            Spacer(base.width(Dimens.Dp4Alt))

            // The count, or 0 when null, is passed as both the plural quantity and the format
            // argument. For example, 3 selects the plural form for 3 and fills it with 3.
            Text(
                text = AppUtils.getPluralString(
                    com.att.mobilesecurity.R.plurals.new_spam_texts,
                    uiState.textsState.newSpamTexts ?: 0,
                    uiState.textsState.newSpamTexts ?: 0
                ),
                color = MaterialTheme.colorScheme.surfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}
