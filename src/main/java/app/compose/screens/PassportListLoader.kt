/*
 * Loads passport documents and stores the first one, as a monitored item, in the ID documents UI
 * state. Every passport is mapped, but only firstOrNull of the mapped list is kept. A success with
 * no passports, or an error, calls resetSsnState instead, and an error is also logged with its
 * code.
 */
package app.compose.screens

import app.monitoring.items.MivaLorBaseMonitoredItem
import app.monitoring.items.CategoryInfo
import app.monitoring.items.DataCategory
import app.monitoring.items.DocumentBreachInfo
import app.monitoring.items.DocumentInfo
import app.monitoring.items.UserInfoType
import app.vault.api.DocumentResult2
import com.att.mobilesecurity.R
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType
import kotlinx.coroutines.flow.update

class PassportListLoader(private val viewModel: IdDocumentsViewModel) {
    suspend fun load() {
        val getResult =
            viewModel.identityAndFinanceManager.getDocumentsOfType(SdkDVSecurityPersonalDocumentType.PASSPORT)
        if (getResult is DocumentResult2.Success) {
            // A null list counts as empty and takes the reset branch.
            val passportProfileList = getResult.result.passportProfileList ?: emptyList()
            if (passportProfileList.isNotEmpty()) {

                // Breach info is fixed for every passport (count 0, risk level 7, no exposure),
                // and the passport number fills both text fields.
                val passportProfile = passportProfileList.map { document ->
                    MivaLorBaseMonitoredItem(
                        itemDocumentBreachInfo = DocumentBreachInfo(
                            fieldsBreachCount = 0,
                            maxRiskLevel = 7,
                            hasExposure = false
                        ),
                        itemIcon = R.drawable.ic_passport_plane,
                        itemCategoryInfo = CategoryInfo(
                            categoryType = DataCategory.ID_DOCUMENT,
                            category = UserInfoType.PASSPORT
                        ),
                        itemInfo = DocumentInfo(
                            primaryKey = document.mId,
                            primaryText = document.mPassportNumber,
                            secondaryText = document.mPassportNumber
                        ),
                        itemMonitoringId = document.mMonitoringGuid
                    )
                }

                // With three passports, three items are built and only the first becomes
                // passportProfile.
                viewModel.uiState.update {
                    it.copy(
                        passportProfile = passportProfile.firstOrNull()
                    )
                }

            }else{
                viewModel.resetSsnState()
            }
        } else if (getResult is DocumentResult2.Error) {
            // The reset runs before the log; any other result type leaves the state unchanged.
            viewModel.resetSsnState()
            IdDocumentsViewModel.LOGGER.info(
                "error while getting passport data or no passport found",
                getResult.errorCode
            )
        }
    }
}
