/*
 * Fills the address part of the personal-information screen state from the stored address
 * documents. loadAddressList is an extension on PersonalInformationViewModel, so it reads that
 * view model's manager, logger, mainState and addButtonConfig and calls resetMain directly. It
 * suspends on one document query, turns each address profile into a monitored item, and writes the
 * list and the add-button state into mainState in one update. An error, a null result or an empty
 * list goes to resetMain instead.
 */
package personalinfo

import addbutton.AddButtonState
import addbutton.addButtonContent
import app.monitoring.items.MivaLorBaseMonitoredItem
import app.monitoring.items.CategoryInfo
import app.monitoring.items.DataCategory
import app.monitoring.items.DocumentBreachInfo
import app.monitoring.items.DocumentInfo
import app.monitoring.items.UserInfoType
import app.vault3.GetResult
import com.att.mobilesecurity.R
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentType
import kotlinx.coroutines.flow.update

class LoadAddressListCoroutine {

    suspend fun PersonalInformationViewModel.loadAddressList() {
        when (val result = identityAndFinanceManager.getDocumentCount(SdkDVSecurityPersonalDocumentType.ADDRESS)) {
            is GetResult.Success -> {
                with(result.result) {
                    // A null result is treated like an empty list, so both end in resetMain.
                    val addressList = this?.addressProfileList ?: ArrayList()
                    PersonalInformationViewModel.logger.info("getAddressList list.size: " + addressList.size)
                    if (addressList.isEmpty()) {
                        resetMain()
                    } else {
                        val items = mutableListOf<MivaLorBaseMonitoredItem>()
                        // Each item uses the first address line as its number, an empty label when
                        // none is set, and a fixed breach score of 0 out of 7.
                        addressList.forEach { addressProfile ->
                            items.add(
                                MivaLorBaseMonitoredItem(
                                    documentInfo = DocumentInfo(
                                        documentId = addressProfile.mId,
                                        documentNumber = addressProfile.mAddressLine1,
                                        documentLabel = addressProfile.mLabel ?: ""
                                    ),
                                    categoryInfo = CategoryInfo(
                                        dataCategory = DataCategory.PERSONAL_INFO,
                                        userInfoType = UserInfoType.ADDRESS
                                    ),
                                    documentBreachInfo = DocumentBreachInfo(
                                        score = 0,
                                        totalScore = 7,
                                        isCritical = false,
                                    ),
                                    installedResourceId = R.drawable.ic_address_location,
                                )
                            )
                        }
                        // Three or more addresses select ThirdDocument; one or two keep
                        // FirstDocument.
                        val addButtonState = when {
                            items.size >= 3 -> AddButtonState.ThirdDocument
                            else -> AddButtonState.FirstDocument
                        }

                        // One update copies the current state and replaces all three address
                        // fields together.
                        mainState.update {
                            it.copy(
                                addressList = items,
                                addressActionButtonState = addButtonState,
                                addressButtonContent = addButtonContent(addButtonState, addButtonConfig),
                            )
                        }
                    }
                }
            }
            is GetResult.Error -> {
                // On error the state is reset before logging, and the error code is passed to the
                // logger.
                resetMain()
                PersonalInformationViewModel.logger.info(
                    "error while getting address data or there is no addresses",
                    result.errorCode
                )
            }
        }
    }
}
