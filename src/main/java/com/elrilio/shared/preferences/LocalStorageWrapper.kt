/*
 * Reads per-user values from LocalStorageSharedPreferences, where the last username sits under a
 * fixed key. Salt, user info and offline auth are stored under keys made from the hex SHA-512 of
 * that username, a dash and a suffix, such as "<hash>-cryptoSalt", so each user's entries stay
 * separate. Every getter returns null when no last username is stored.
 */
package com.elrilio.shared.preferences

import android.content.Context
import com.elrilio.shared.crypto.CryptoUtils

/**
 * Provides methods for accessing/interpreting data from LocalStorageSharedPreferences
 */
object LocalStorageWrapper {
    private const val LAST_USERNAME_KEY = "lastUsername"
    private const val CRYPTO_SALT_SUFFIX = "cryptoSalt"
    private const val OFFLINE_AUTH_SUFFIX = "offlineAuth"
    private const val USER_INFO_SUFFIX = "userInfo"

    /**
     * The hash is recomputed on each call, so changing the stored last username changes which
     * user's keys are read.
     */
    private fun getUsernameHash(context: Context): String? =
        getLastUsername(context)?.let { username -> CryptoUtils.computeSha512(username, "HEX") }

    fun getLastUsername(context: Context): String? =
        LocalStorageSharedPreferences.getValueForKey(context, LAST_USERNAME_KEY)

    fun getCryptoSalt(context: Context): String? =
        getUsernameHash(context)?.let { usernameHash ->
            LocalStorageSharedPreferences.getValueForKey(context, "$usernameHash-$CRYPTO_SALT_SUFFIX")
        }

    fun getUserInfo(context: Context): String? =
        getUsernameHash(context)?.let { usernameHash ->
            LocalStorageSharedPreferences.getValueForKey(context, "$usernameHash-$USER_INFO_SUFFIX")
        }

    fun getOfflineAuth(context: Context): String? =
        getUsernameHash(context)?.let { usernameHash ->
            LocalStorageSharedPreferences.getValueForKey(context, "$usernameHash-$OFFLINE_AUTH_SUFFIX")
        }
}
