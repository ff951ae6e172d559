/*
 * Loads SSN documents, maps them to monitored items and stores the first one as ssnProfile in the
 * ID documents UI state. A success with an empty or null list, or an error, calls
 * resetDocumentState instead, and an error is also logged with its code.
 */
package app.compose.screens

import app.monitoring.items.MivaLorBaseMonitoredItem
import app.monitoring.items.CategoryInfo
import app.monitoring.items.DataCategory
import app.monitoring.items.DocumentInfo
import app.monitoring.items.UserInfoType
import app.vault.api.DocumentResult2
import breach.matching.insertDashAfterFiveDigits
import breach.matching.maskDigitsBeyondFive
import com.att.mobilesecurity.R
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType
import kotlinx.coroutines.flow.update

class SsnListLoader(private val viewModel: IdDocumentsViewModel) {
    suspend fun load() {
        val getResult =
            viewModel.identityAndFinanceManager.getDocumentsOfType(SdkDVSecurityPersonalDocumentType.SSN)
        if (getResult is DocumentResult2.Success) {
            val ssnProfileList = getResult.result.ssnProfileList ?: emptyList()
            if (ssnProfileList.isNotEmpty()) {
                // No breach info argument is passed, unlike the passport and health insurance
                // items. The displayed text runs mSsn through insertDashAfterFiveDigits first and
                // maskDigitsBeyondFive second, while secondaryText keeps mSsn unchanged.
                val ssnProfile = ssnProfileList.map { ssnProfile ->
                    MivaLorBaseMonitoredItem(
                        itemIcon  = R.drawable.ic_ssn_identity,
                        itemCategoryInfo = CategoryInfo(
                            categoryType = DataCategory.ID_DOCUMENT,
                            category = UserInfoType.SSN_NUMBER
                        ),
                        itemInfo = DocumentInfo(
                            primaryKey = ssnProfile.mId,
                            primaryText = (ssnProfile.mSsn.insertDashAfterFiveDigits().maskDigitsBeyondFive()),
                            secondaryText = ssnProfile.mSsn
                        ),
                        itemMonitoringId = ssnProfile.mMonitoringGuid
                    )
                }

                // Only the first mapped item is kept, so any later SSN records are built and then
                // dropped.
                viewModel.uiState.update { state ->
                    state.copy(
                        ssnProfile = ssnProfile.firstOrNull()
                    )
                }
            }else{
                viewModel.resetDocumentState()
            }
        } else if (getResult is DocumentResult2.Error) {
            // The reset happens before logging; any other result type leaves the state as it is.
            viewModel.resetDocumentState()
            IdDocumentsViewModel.LOGGER.info("error while getting SSN data or no record found", getResult.errorCode)
        }
    }
}
