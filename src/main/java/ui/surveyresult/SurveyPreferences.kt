/*
 * Reads and writes survey completion flags, plus a one-time showcase flag, as booleans in the
 * given SharedPreferences. Every read returns false for a missing key, and this class only ever
 * writes true. Once set through this class, a flag therefore stays set.
 */
package ui.surveyresult

import android.content.SharedPreferences
import app.animation.putBooleanPreference

class SurveyPreferences(
    val sharedPreferences: SharedPreferences
) {
    fun markChooseMonitoredCompaniesSurveyChecked() {
        sharedPreferences.putBooleanPreference("is_choose_monitored_companies_survey_checked", true)
    }

    fun markAddEmailSurveyChecked() {
        sharedPreferences.putBooleanPreference("is_add_email_survey_checked", true)
    }

    fun isChooseMonitoredCompaniesSurveyChecked(): Boolean {
        return sharedPreferences.getBoolean("is_choose_monitored_companies_survey_checked", false)
    }

    /**
     * The personal data, financial data and master-key flags are read here but never written by
     * this class.
     */
    fun isPersonalDataSurveyChecked(): Boolean {
        return sharedPreferences.getBoolean("is_personal_data_survey_checked", false)
    }

    fun isFinancialDataSurveyChecked(): Boolean {
        return sharedPreferences.getBoolean("is_financial_data_survey_checked", false)
    }

    fun isMasterKeySurveyChecked(): Boolean {
        return sharedPreferences.getBoolean("is_master_key_survey_checked", false)
    }

    /**
     * Returns true only on the first call. When the key is missing it reads false, stores true and
     * returns true. Later calls read true and return false without writing.
     */
    fun checkAndMarkUpButtonShowcaseShown(): Boolean {
        val isShown = sharedPreferences.getBoolean("is_up_button_showcase_shown", false)
        if (!isShown) sharedPreferences.putBooleanPreference("is_up_button_showcase_shown", true)
        return !isShown
    }

}
