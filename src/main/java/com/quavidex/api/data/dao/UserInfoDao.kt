package com.quavidex.api.data.dao

import auth.storage.SettingsHolder

/**
 * The user's country for number handling: the one stored under "user_country_code" in the
 * companion settings, else the device's.
 */
class UserInfoDao(
    private val countryIsoDao: CountryIsoDao,
    private val userInfoSharedPreferences: SettingsHolder,
) {
    fun getCountryCode(): String =
        userInfoSharedPreferences.prefs.getString(KEY_COUNTRY_CODE, null)?.takeIf { it.isNotEmpty() }
            ?: countryIsoDao.getCountryIso()

    companion object {
        private const val KEY_COUNTRY_CODE = "user_country_code"
    }
}
