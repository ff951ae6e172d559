/*
 * Lays out license details in a column: the license number in a secret row, followed by country,
 * state and expiry rows that appear only when those values are non-empty. Equal spacers sit above
 * each row and below the last one. Only the number row is clickable, and skippedValidation decides
 * whether its tap calls onEdit or onDelete.
 */
package app.driverlicense2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.att.mobilesecurity.R
import app.ui2.Dimens
import app.ui2.SecretFieldRow

@Composable
private fun ColumnScope.MivaLorBaseCardContent(
        state: DriverLicenseDetailsUiState,
        onEdit: () -> Unit,
        onDelete: () -> Unit,
    ) {
        Spacer(modifier = Modifier.height(Dimens.Dp24))

        // hideLicenseNumber picks the masked text and also sets hideSecret below, so the shown
        // text and the row's hidden state always agree.
        val licenseNumberText = if (state.hideLicenseNumber) {
            state.maskedDriverLicenseNumber
        } else {
            state.driverLicenseNumber
        }

        SecretFieldRow(
            fieldName = "DriverLicenseDetailsScreenDriverLicenseNumber",
            headerText = stringResource(R.string.add_driver_license_hint),
            contentText = licenseNumberText,
            isClickable = true,
            hideSecret = state.hideLicenseNumber,
            onClick = {
                if (state.skippedValidation) {
                    // A tap leads to edit when validation was skipped; otherwise the same tap
                    // calls onDelete.
                    onEdit()
                } else {
                    onDelete()
                }
            }
        )
        // A null or empty value drops both the spacer and the row, so no blank gap is left.
        if (!state.countryName.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(Dimens.Dp24))
            SecretFieldRow(
                fieldName = "DriverLicenseDetailsScreenCountryName",
                headerText = stringResource(R.string.country_hint),
                contentText = state.countryName,
                isClickable = false
            )
        }

        if (!state.stateName.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(Dimens.Dp24))
            SecretFieldRow(
                fieldName = "DriverLicenseDetailsScreenStateName",
                headerText = stringResource(R.string.driver_license_state_hint),
                contentText = state.stateName,
                isClickable = false
            )
        }

        if (!state.expirationDate.isNullOrEmpty()) {
            Spacer(modifier = Modifier.height(Dimens.Dp24))
            SecretFieldRow(
                fieldName = "DriverLicenseDetailsScreenExpiryDate",
                headerText = stringResource(R.string.date_of_expiry),
                contentText = state.expirationDate,
                isClickable = false
            )
        }

        // The trailing spacer keeps the same gap below whichever row is shown last.
        Spacer(modifier = Modifier.height(Dimens.Dp24))
    }
