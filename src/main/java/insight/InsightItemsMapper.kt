/*
 * Maps cached personal documents into breach display models and writes them into the view model's
 * UI state. Each document keeps its label and type and gets an icon chosen by type. Time fields
 * start empty and scanning starts incomplete.
 */
package insight

import com.att.mobilesecurity.R
import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserInfoType
import com.personal.selsabex.data.yourid.PersonalDocumentCache

class InsightItemsMapper(
	private val viewModel: SummaryViewModel
) : (List<PersonalDocumentCache>) -> Unit {
	/**
	 * Every call replaces the whole breachDocumentInfoModels list with the models built from this
	 * input.
	 */
	override fun invoke(breachInfoList: List<PersonalDocumentCache>) {
		// A null label becomes an empty string.
		val breachDocumentInfoModels = breachInfoList.map { breachInfo ->
			BreachDocumentInfoModel(
				label = breachInfo.label ?: "",
				lastScannedTime = "",
				isScanningComplete = false,
				icon = getBreachIcon(breachInfo.type),
				documentType = breachInfo.type,
				lastFoundTime = ""
			)
		}
		val uiState = viewModel.mutableUiState
		// copy keeps every other field of the current state. The loading flag stays true only
		// while the list is empty, so two documents set it to false and an empty list leaves it
		// true.
		uiState.value = uiState.value.copy(
			isBreachScanningLoading = breachDocumentInfoModels.isEmpty(),
			breachDocumentInfoModels = breachDocumentInfoModels
		)
	}

	/**
	 * Types not listed here map to 0, which is not a drawable id. All four account-style types
	 * share the profile icon.
	 */
	private fun getBreachIcon(userInfoType: SdkDVSecurityUserInfoType): Int {
		return when (userInfoType) {
			SdkDVSecurityUserInfoType.EmailAddress -> R.drawable.ic_alert_email
			SdkDVSecurityUserInfoType.PhoneNumber -> R.drawable.ic_alert_phone
			SdkDVSecurityUserInfoType.CreditCard -> R.drawable.ic_alert_credit_card
			SdkDVSecurityUserInfoType.NationalInfo -> R.drawable.ic_alert_ssn
			SdkDVSecurityUserInfoType.PassportInfo -> R.drawable.ic_alert_passport
			SdkDVSecurityUserInfoType.DriversLicense -> R.drawable.ic_alert_driver_license
			SdkDVSecurityUserInfoType.MedicalInfo -> R.drawable.ic_alert_health_insurance
			SdkDVSecurityUserInfoType.BankInfo -> R.drawable.ic_alert_bank_account
			SdkDVSecurityUserInfoType.EmailAddressWithURL -> R.drawable.ic_settings_account_profile
			SdkDVSecurityUserInfoType.UsernameWithURL -> R.drawable.ic_settings_account_profile
			SdkDVSecurityUserInfoType.SocialMediaInfo -> R.drawable.ic_settings_account_profile
			SdkDVSecurityUserInfoType.Username -> R.drawable.ic_settings_account_profile
			else -> 0
		}
	}
}
