/*
 * Shows the expiry date as a labeled text field, using an empty string when dateOfExpiry is null,
 * and sends each edit through ExpiryDateChangeListener wrapped as checked input.
 */
package passport

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.resources.AppUtils
import app.ui2.Dimens
import app.ui2.LabeledTextField
import com.att.mobilesecurity.R

@Composable
fun ExpiryDateField(
    uiState: AddPassportScreenUiState,
    onExpiryDateChange: (FieldInput) -> Unit,
    changedFlags: Int,
) {
    LabeledTextField(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = Dimens.Dp16),
        content = uiState.dateOfExpiry.orEmpty(),
        label = AppUtils.getString(R.string.expired_date),
        onContentChanged = remember(onExpiryDateChange) { ExpiryDateChangeListener(onExpiryDateChange) },
        tag = "AddPassportScreenDateOfExpiryTextField",
    )
}
