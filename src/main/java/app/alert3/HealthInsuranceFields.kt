/*
 * Lays out the form inside the caller's column: a verification row, the provider name and member
 * ID fields, and the save button. Typed text is not stored here; the provider name is wrapped as
 * Category.Primary and the member ID as Category.Secondary, and both go to the one
 * onTextChangeEvent callback. While uiState.isProgress is true, both fields are disabled.
 */
package app.alert3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.resources.getString
import app.ui2.MivaLorVerificationRow
import app.ui2.Dimens
import app.ui2.LabeledTextField
import app.ui2.StyledButton
import com.att.mobilesecurity.R

@Composable
internal fun ColumnScope.HealthInsuranceFields(
    uiState: AddHealthInsuranceScreenUiState,
    onTextChangeEvent: (Category) -> Unit,
    onSaveClick: () -> Unit,
) {
    // One flag switches both the icon and the subtitle to their warning variants when validation
    // was skipped.
    val skippedValidation = uiState.skippedValidation

    MivaLorVerificationRow(
        descriptionKey = "AddHealthInsuranceScreenDescriptionText",
        iconRes = if (skippedValidation) R.drawable.active_armor_verify_assets_warning_icon else R.drawable.ic_health_insurance,
        text = getString(if (skippedValidation) R.string.health_insurance_verify_sub_title else R.string.health_insurance_sub_title),
    )

    Column(
        modifier = Modifier
            .padding(horizontal = Dimens.Dp24)
    ) {
        Spacer(modifier = Modifier.height(Dimens.Dp8))

        LabeledTextField(
            modifier = Modifier,
            value = uiState.healthInsuranceProviderName ?: "",
            label = getString(R.string.insurance_provider_name),
            enabled = !uiState.isProgress,
            onChange = remember(onTextChangeEvent) { app.alert3.ProviderNameChangeHandler() },
            testTag = "AddHealthInsuranceScreenHealthInsuranceProviderNameTextField"
        )

        Spacer(modifier = Modifier.height(Dimens.Dp24))

        LabeledTextField(
            modifier = Modifier,
            value = uiState.healthMemberId,
            label = getString(R.string.insurance_member_id),
            errorMessage = uiState.healthMemberIdError,
            enabled = !uiState.isProgress,
            onChange = remember(onTextChangeEvent) { app.alert3.MemberIdChangeHandler() },
            testTag = "AddHealthInsuranceScreenHealthInsuranceMemberIdTextField"
        )

        Spacer(modifier = Modifier.height(Dimens.Dp16))

        // Whether the button is enabled comes only from saveButtonEnabled. isProgress is passed
        // separately as the button's progress flag and does not disable it here.
        StyledButton(
            modifier = Modifier
                .fillMaxWidth()
                .testTag("AddHealthInsuranceScreenSaveButton"),
            onClick = onSaveClick,
            enabled = uiState.saveButtonEnabled,
            progress = uiState.isProgress,
            content = { Text(text = stringResource(R.string.save)) }
        )

        Spacer(modifier = Modifier.height(Dimens.Dp24))
    }

}
