/*
 * Lays out the insurance fields inside the enclosing column, each preceded by a spacer, with one
 * trailing spacer after the last. The provider row appears only when a name is present, while the
 * member ID row always shows, with the masked or plain number chosen by state and an eye toggle
 * that calls onEditClick.
 */
package app.alerts2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.resources.AppUtils
import app.ui2.Dimens
import app.ui2.SecretFieldRow
import com.att.mobilesecurity.R

@Composable
fun ColumnScope.HealthInsuranceDetailsCard(
    uiState: HealthInsuranceDetailsUiState,
    onEditClick: () -> Unit
) {
    // Null and empty names both skip the provider row and its spacer, so the member ID row then
    // comes first.
    if (!uiState.medicalProviderName.isNullOrEmpty()) {
        Spacer(modifier = Modifier.height(Dimens.Dp24))
        SecretFieldRow(
            testTag = "HealthInsuranceDetailsScreenMedicalProviderName",
            title = AppUtils.getString2(R.string.insurance_provider_name),
            rawValue = uiState.medicalProviderName,
            secret = false,
        )
    }
    Spacer(modifier = Modifier.height(Dimens.Dp24))
    SecretFieldRow(
        testTag = "HealthInsuranceDetailsScreenHealthInsuranceNumber",
        title = AppUtils.getString2(R.string.insurance_member_id),
        rawValue = if (uiState.hideHealthInsuranceNumber) uiState.maskedHealthInsuranceNumber else uiState.healthInsuranceNumber,
        secret = true,
        revealed = uiState.hideHealthInsuranceNumber,
        onEyeToggle = onEditClick,
    )

    Spacer(modifier = Modifier.height(Dimens.Dp24))
}
