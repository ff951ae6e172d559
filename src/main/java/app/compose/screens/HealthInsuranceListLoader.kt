/*
 * Loads the user's medical ID profiles and turns them into health insurance list items, plus an
 * action button state and its label. On success with profiles, each profile becomes a monitored
 * item, and the list, button state and label are written in one state update. A success with no
 * profiles, or an error, calls refreshHealthInsurance instead, and an error is also logged with
 * its code.
 */
package app.compose.screens

import alerts.SingletonSource
import alerts.labelFor
import app.monitoring.items.MivaLorBaseMonitoredItem
import app.monitoring.items.CategoryInfo
import app.monitoring.items.DataCategory
import app.monitoring.items.DocumentBreachInfo
import app.monitoring.items.DocumentInfo
import app.monitoring.items.UserInfoType
import app.vault3.GetResult
import breach.matching.maskExceptLast
import com.att.mobilesecurity.R
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserBreachInformation
import kotlinx.coroutines.flow.update

class HealthInsuranceListLoader(private val viewModel: IdDocumentsViewModel) {
    suspend fun load() {
        val getResult =
            viewModel.identityAndFinanceManager.getDocumentCount(SdkDVSecurityPersonalDocumentType.MEDICAL_ID)
        if (getResult is GetResult.Success) {
            // A null result is handled the same way as an empty list, so it takes the refresh
            // branch.
            val medicalIdProfileList = getResult.result?.medicalIdProfileList ?: emptyList()
            if (medicalIdProfileList.isNotEmpty()) {
                // Breach records are not loaded here, so every item starts without exposures.
                val allBreachRecords = ArrayList<SdkDVSecurityUserBreachInformation>()

                val healthInsuranceList = medicalIdProfileList.map { profile ->
                    val matchingRecords: List<SdkDVSecurityUserBreachInformation> =
                        ArrayList(allBreachRecords.filter { it.guid == profile.mMonitoringGuid })

                    // The ID number is shown through maskExceptLast with 4, and a missing provider
                    // name becomes an empty secondary text.
                    MivaLorBaseMonitoredItem(
                        itemDocumentBreachInfo = DocumentBreachInfo(
                            fieldsBreachCount = matchingRecords.size,
                            maxRiskLevel = 4,
                            hasExposure = matchingRecords.isNotEmpty()
                        ),
                        itemIcon = R.drawable.ic_health_insurance,
                        itemCategoryInfo = CategoryInfo(
                            categoryType = DataCategory.ID_DOCUMENT,
                            category = UserInfoType.HEALTH_INSURANCE_NUMBER
                        ),
                        itemInfo = DocumentInfo(
                            primaryKey = profile.mId,
                            primaryText = maskExceptLast(4, profile.mMedicalIdNumber),
                            secondaryText = profile.mMedicalIdProviderName ?: ""
                        ),
                        itemMonitoringId = profile.mMonitoringGuid
                    )
                }

                // Two or more items select ThirdImpl and fewer select FirstImpl, so 2 cards give
                // ThirdImpl and 1 card gives FirstImpl.
                val buttonState = if(healthInsuranceList.size >= 2) SingletonSource.ThirdImpl else SingletonSource.FirstImpl
                // update reruns the lambda if the state changed in between, so the list, the
                // button state and its network-dependent label are always set together.
                viewModel.uiState.update { state ->
                    state.copy(
                        healthInsuranceList = healthInsuranceList,
                        healthInsuranceActionButtonState = buttonState,
                        healthInsuranceActionButtonText = buttonState.labelFor(viewModel.networkStatus)
                    )
                }
            } else {
                viewModel.refreshHealthInsurance()
            }
        } else if (getResult is GetResult.Error) {
            // The refresh runs before the log; a result that is neither Success nor Error leaves
            // the state unchanged.
            viewModel.refreshHealthInsurance()
            IdDocumentsViewModel.LOGGER.info(
                "error while getting Health Card data or there is no health cards entries",
                getResult.errorCode
            )
        }
    }
}
