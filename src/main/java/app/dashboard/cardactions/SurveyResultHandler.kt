/*
 * Reads the quick survey's activity result and records which survey items count as checked in the
 * preferences store. Non-OK results are ignored. Otherwise the UserInfoType comes from the
 * INFO_TYPE extra and the completion flag from IS_FEATURE_SETUP_DONE. The Wi-Fi and browsing items
 * need completion, while call routing and text blocking are marked whenever they are returned.
 */
package app.dashboard.cardactions

import android.app.Activity
import android.os.Build
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import storage.putBooleanPreference
import app.monitoring.items.UserInfoType

class SurveyResultHandler(
    private val fragment: GetStartedOrExploreNewCardFragment
) : (ActivityResult) -> Unit {
    override fun invoke(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val returnedUserInfoType = result.data?.extras?.let { extras ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                extras.getParcelable("INFO_TYPE", UserInfoType::class.java)
            } else {
                @Suppress("DEPRECATION")
                extras.getParcelable<Parcelable>("INFO_TYPE") as? UserInfoType
            }
        }
        // A missing intent, extras bundle or key all read as false.
        val isSurveyCompleted = result.data?.extras?.getBoolean("IS_FEATURE_SETUP_DONE") ?: false
        // With no info type nothing is written, and any type not matched below also writes
        // nothing.
        returnedUserInfoType?.let {
            val store = fragment.viewModel.preferencesStore
            // Call routing and text blocking are marked as checked regardless of setup completion
            when {
                it == UserInfoType.WIFI_SECURITY && isSurveyCompleted ->
                    putBooleanPreference(store.preferences, "is_wifi_security_survey_checked", true)
                it == UserInfoType.WIFI_PROTECTION && isSurveyCompleted ->
                    putBooleanPreference(store.preferences, "is_wifi_protection_survey_checked", true)
                it == UserInfoType.SAFE_BROWSING && isSurveyCompleted ->
                    putBooleanPreference(store.preferences, "is_safe_browsing_survey_checked", true)
                it == UserInfoType.CALL_ROUTING ->
                    putBooleanPreference(store.preferences, "is_call_spam_survey_checked", true)
                it == UserInfoType.TEXT_BLOCKING ->
                    putBooleanPreference(store.preferences, "is_text_blocking_survey_checked", true)
            }
        }
    }
}
