/*
 * Loads the user's phone profiles and turns them into monitored items in breachState. On success
 * with at least one profile, each profile becomes an item with a masked number, a cleaned label,
 * the phone category, empty breach info and its monitoring guid. The action button state and label
 * are then set from the item count. An empty result or an error calls resetBreach instead, and an
 * error also logs its code. ObserveBreachUiStateCoroutine watches this same phone list and fills
 * in the real breach counts.
 */
package personalinfo

import alerts.ActionButtonState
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
import kotlinx.coroutines.flow.update

class PhoneNumberListLoader(private val viewModel: PersonalInformationViewModel) {
    suspend operator fun invoke() {
        when (val response =
            viewModel.identityAndFinanceManager.getDocumentCount(SdkDVSecurityPersonalDocumentType.PHONE)) {
            is GetResult.Success -> {
                // A null result counts as an empty list, so it takes the same reset path as a
                // success with no numbers.
                val phoneList = response.result?.phoneNumberProfileList ?: ArrayList()
                if (phoneList.isEmpty()) {
                    viewModel.resetBreach()
                    return
                }
                // The number is built as "+", then the country code, then the number, and masked
                // except the last 4 characters, so code 1 with 5551234567 shows only 4567. A null,
                // empty or "N/A" label becomes blank. Breach info starts at zero and false until
                // the observer updates it.
                val phoneListItems = phoneList.map { phoneNumberProfile ->
                    MivaLorBaseMonitoredItem(
                        DocumentInfo(
                            phoneNumberProfile.mId,
                            maskExceptLast(4, "+" + phoneNumberProfile.mCountryCode + phoneNumberProfile.mPhoneNumber),
                            if (phoneNumberProfile.mLabel.isNullOrEmpty() || phoneNumberProfile.mLabel == "N/A") "" else phoneNumberProfile.mLabel!!
                        ),
                        CategoryInfo(DataCategory.PERSONAL_INFO, UserInfoType.PHONE_NUMBER),
                        DocumentBreachInfo(0, 4, false),
                        R.drawable.ic_phone_16,
                        phoneNumberProfile.mMonitoringGuid
                    )
                }

                // Example: 2 numbers give Add and 3 or more give Edit; an empty list never gets
                // here because it returned early.
                val state =
                    if (phoneListItems.size >= 3) ActionButtonState.Edit else ActionButtonState.Add

                // The list, button state and label are written in one update, so the text always
                // matches the state.
                viewModel.breachState.update {
                    it.copy(
                        phoneList = phoneListItems.toMutableList(),
                        phoneActionButtonState = state,
                        phoneActionButtonText = state.labelFor(viewModel.stringProvider)
                    )
                }
            }
            is GetResult.Error -> {
                // An error clears the state the same way as an empty list, then logs the error
                // code.
                viewModel.resetBreach()
                PersonalInformationViewModel.logger.info( "error while getting phone number data or there is no phone numbers", response.errorCode )
            }
        }
    }
}
