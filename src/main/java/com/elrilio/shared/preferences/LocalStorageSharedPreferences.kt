/*
 * Keeps string key-value pairs in one app-private SharedPreferences file, looked up by name on
 * every call. Each write goes through commit(), which persists synchronously on the calling
 * thread, and that is what the ApplySharedPref lint suppression covers.
 */
package com.elrilio.shared.preferences

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

@SuppressLint("ApplySharedPref")
object LocalStorageSharedPreferences {
    private const val SHARED_PREFERENCES_NAME = "password_manager_sdk_local_storage"

    private fun getSharedPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun clearPreferences(context: Context) {
        val sharedPreferences = getSharedPreferences(context)
        sharedPreferences.edit().clear().commit()
    }

    fun getValueForKey(context: Context, key: String): String? {
        val sharedPreferences = getSharedPreferences(context)
        return sharedPreferences.getString(key, null)
    }

    /**
     * A null value removes the key, since SharedPreferences treats putString with null like
     * remove.
     */
    fun putKeyPair(context: Context, key: String, value: String?) {
        val sharedPreferences = getSharedPreferences(context)
        sharedPreferences.edit().putString(key, value).commit()
    }

    fun removeItemByKey(context: Context, key: String) {
        val sharedPreferences = getSharedPreferences(context)
        sharedPreferences.edit().remove(key).commit()
    }
}
