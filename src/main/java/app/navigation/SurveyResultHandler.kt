/*
 * Handles an activity result for survey items. On RESULT_OK it reads an INFO_TYPE parcelable and
 * an IS_FEATURE_SETUP_DONE flag from the extras. When setup is done for one of three item types,
 * it updates the view model and records in shared preferences that this survey was checked.
 */
package app.navigation

import android.app.Activity
import android.os.Build
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import kotlinx.coroutines.flow.update
import app.monitoring.items.UserInfoType
import ui.surveyresult.SurveyResultViewModel

internal class SurveyResultHandler(private val viewModel: SurveyResultViewModel) : (ActivityResult) -> Unit {

    override fun invoke(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val extras = result.data?.extras
            // API 33 and above use the typed getParcelable. Older versions use the deprecated
            // untyped call with a safe cast, so a value of another type yields null.
            val itemType: UserInfoType? =
                if (extras == null) {
                    null
                } else if (Build.VERSION.SDK_INT >= 33) {
                    extras.getParcelable("INFO_TYPE", UserInfoType::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    extras.getParcelable<Parcelable>("INFO_TYPE") as? UserInfoType
                }
            // A missing intent, missing extras or an absent key all read as false.
            val isFeatureSetupDone =
                result.data?.extras?.getBoolean("IS_FEATURE_SETUP_DONE") ?: false
            if (itemType != null) {
                // Any other type, or any type whose setup is not done, leaves everything
                // unchanged.
                when {
                    itemType == UserInfoType.WIFI_SECURITY && isFeatureSetupDone -> {
                        viewModel.updateSecondaryItemsByType(itemType)
                        viewModel.surveyPreferences.sharedPreferences.edit()
                            .putBoolean("is_wifi_security_survey_checked", true)
                            .apply()
                    }

                    itemType == UserInfoType.WIFI_PROTECTION && isFeatureSetupDone -> {
                        viewModel.updateSecondaryItemsByType(itemType)
                        viewModel.surveyPreferences.sharedPreferences.edit()
                            .putBoolean("is_wifi_protection_survey_checked", true)
                            .apply()
                    }

                    itemType == UserInfoType.SAFE_BROWSING && isFeatureSetupDone -> {
                        // Only items whose type matches are copied with enabled set to true; all
                        // others are kept as they are.
                        viewModel.state.update { uiState ->
                            val updatedMaliciousItems =
                                uiState.maliciousSurveyItems.map {
                                    if (it.itemType == itemType) {
                                        it.copy(enabled = true)
                                    } else {
                                        it
                                    }
                                }
                            uiState.copy(maliciousSurveyItems = updatedMaliciousItems)
                        }
                        viewModel.surveyPreferences.sharedPreferences.edit()
                            .putBoolean("is_safe_browsing_survey_checked", true)
                            .apply()
                    }
                }
            }
        }
    }
}
