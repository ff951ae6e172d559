/*
 * Loads the user's driver licenses from the identity manager and stores the first one in the
 * documents UI state. Each profile is mapped to a display item with a masked number and the full
 * number kept alongside. A failed or empty result hides the delete dialog; an error is also
 * logged.
 */
package app.compose.screens

import app.breach.maskExceptLast
import app.monitoring.items.MivaLorDriverLicenseItem
import app.monitoring.items.CategoryInfo
import app.monitoring.items.DataCategory
import app.monitoring.items.DocumentBreachInfo
import app.monitoring.items.DocumentInfo
import app.monitoring.items.UserInfoType
import app.vault.api.DocumentResult
import com.att.mobilesecurity.R
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityDriverLicenseProfile
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType

internal class LoadDriverLicenseCoroutine(private val viewModel: IdDocumentsViewModel) {
    public suspend operator fun invoke() {
        val result: DocumentResult? =
            viewModel.identityAndFinanceManager
                .getDocumentsOfType(SdkDVSecurityPersonalDocumentType.DRIVERS_LICENSE)
        if (result is DocumentResult.Success) {
            var profileList: List<SdkDVSecurityDriverLicenseProfile>? =
                result.result.driverLicenseProfileList
            // A null profile list is treated the same as an empty one.
            if (profileList == null) {
                profileList = ArrayList()
            }
            // With no profiles, the dialog is hidden and uiState is left as it was, so any earlier
            // driverLicense value stays.
            if (profileList.isEmpty()) {
                viewModel.hideDeleteDialog()
                return
            }
            // Each item holds maskExceptLast(4, number) as its display text next to the raw
            // number. A null mSkippedValidation becomes false.
            val merged: List<MivaLorDriverLicenseItem> = profileList.map { profile ->
                MivaLorDriverLicenseItem(
                    DocumentInfo(
                        profile.mId, maskExceptLast(4, profile.mDriverLicenseNumber),
                        profile.mDriverLicenseNumber
                    ),
                    CategoryInfo(DataCategory.ID_DOCUMENT, UserInfoType.DRIVER_LICENSE),
                    DocumentBreachInfo(0, 7, false),
                    profile.mCountryCode,
                    profile.mState,
                    profile.mDateOfExpiry,
                    R.drawable.ic_driver_info,
                    profile.mMonitoringGuid,
                    profile.mSkippedValidation ?: false
                )
            }
            var oldValue: IdDocumentsScreenUiState
            var newValue: IdDocumentsScreenUiState
            do {
                oldValue = viewModel.uiState.value
                // Only the first mapped item is kept. With three profiles, the first becomes
                // driverLicense and the other two are dropped. The loop retries until
                // compareAndSet succeeds.
                newValue = oldValue.copy(driverLicense = merged.firstOrNull())
            } while (!viewModel.uiState.compareAndSet(oldValue, newValue))
        } else if (result is DocumentResult.Error) {
            viewModel.hideDeleteDialog()
            IdDocumentsViewModel.LOGGER.info("error while getting driver license data or no record found", result.errorCode as Any?)
        }
    }
}
