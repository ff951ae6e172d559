package app.ssn.details

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.resources.AppUtils
import app.ui2.Dimens
import app.ui2.SecretFieldRow
import com.att.mobilesecurity.R

/**
 * Card content: the SSN row between two spacers; the masked number is shown while the SSN is hidden.
 */
@Composable
fun ColumnScope.SsnNumberCard(state: SsnDetailsUiState, onEdit: () -> Unit) {
    // Matching Dimens.Dp24 spacers above and below the row pad it evenly.
    Spacer(
        modifier = Modifier.height(Dimens.Dp24)
    )

    // secretValue and hideSecret both follow hideSsn, so while hidden the row gets the masked
    // number and not the full one.
    SecretFieldRow(
        testTag = "SsnDetailsScreenSsnNumber",
        label = AppUtils.getString(R.string.social_security_number),
        secretValue = if (state.hideSsn) state.maskedSsnNumber else state.ssnNumber,
        showFullSecretWithoutToggle = true,
        hideSecret = state.hideSsn,
        onEditClick = onEdit
    )

    // Space row
    Spacer(
        modifier = Modifier.height(Dimens.Dp24)
    )
}
