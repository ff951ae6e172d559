package com.telteno.ipc.callback

import android.content.Context
import android.content.SharedPreferences

/**
 * Settings of one SDK service, kept in the SharedPreferences file named [name] under each key's
 * id. A key never written reads as its entry in [defaults]; clearAll brings every key back to it.
 */
abstract class SettingsStore<K : Identifiable>(
    context: Context,
    name: String,
    private val defaults: Map<K, Any?>,
) {
    private val preferences: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getInt(key: K): Int = preferences.getInt(key.id.toString(), defaults[key] as? Int ?: 0)

    fun putInt(key: K, value: Int) = preferences.edit().putInt(key.id.toString(), value).apply()

    fun getBoolean(key: K): Boolean =
        preferences.getBoolean(key.id.toString(), defaults[key] as? Boolean ?: false)

    fun putBoolean(key: K, value: Boolean) = preferences.edit().putBoolean(key.id.toString(), value).apply()

    fun getString(key: K): String? = preferences.getString(key.id.toString(), defaults[key] as? String)

    fun putString(key: K, value: String?) = preferences.edit().putString(key.id.toString(), value).apply()

    fun clearAll() = preferences.edit().clear().apply()
}
