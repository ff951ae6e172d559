/*
 * Stores nullable strings in one private preferences file, using the text of each key's id as the
 * preference name.
 */
package com.telteno.ipc.callback

import android.content.Context
import android.content.SharedPreferences

/**
 * Named private preferences whose keys are the ids of [K].
 */
abstract class KeyValueStore<K : Identifiable>(context: Context, name: String) {
    private val preferences: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun putString(key: K, value: String?) {
        // apply updates memory at once, so a getString right after it already returns the value.
        preferences.edit().putString(key.id.toString(), value).apply()
    }

    /**
     * Null when never written or after clear.
     */
    fun getString(key: K): String? = preferences.getString(key.id.toString(), null)

    fun clear() {
        preferences.edit().clear().apply()
    }
}
