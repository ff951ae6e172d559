/*
 * Persists four info records in a private SharedPreferences file, one string per key, and converts
 * each record through the single i_2 instance. Each property setter serializes its record under a
 * fixed key. Each getter reads and converts the stored string again, and this class caches
 * nothing. If a key was never written, the getter passes null to gson.b.
 */
package com.quavidex.api.data.infoprovider.sdk

import android.content.Context
import android.content.SharedPreferences

import vf.i_2

internal class SdkInfoDao(context: Context) {

    private val sharedPref: SharedPreferences = context.getSharedPreferences(SDK_PREF_NAME, Context.MODE_PRIVATE)
    private val gson: i_2 = i_2()

    /**
     * The value is readable at once because apply updates the in-memory preferences straight away
     * and writes to disk in the background.
     */
    private fun <T> serialize(key: String, obj: T) {
        sharedPref
            .edit()
            .putString(key, gson.g(obj))
            .apply()
    }

    /**
     * Reified T lets each getter convert its key's string to its own record class without being
     * passed a Class.
     */
    private inline fun <reified T> String.fromJson() : T =
        gson.b(T::class.java, sharedPref.getString(this, null))

    var apiInfo: SdkApiInfo
        get() = API_INFO_PROVIDER_KEY.fromJson()
        set(value) {
            serialize(API_INFO_PROVIDER_KEY, value)
        }

    var userInfo: UserInfo
        get() = USER_INFO_PROVIDER_KEY.fromJson()
        set(value) {
            serialize(USER_INFO_PROVIDER_KEY, value)
        }

    var idInfo: IdInfo
        get() = ID_PROVIDER_KEY.fromJson()
        set(value) {
            serialize(ID_PROVIDER_KEY, value)
        }

    var productInfo: ProductInfo
        get() = PRODUCT_INFO_PROVIDER_KEY.fromJson()
        set(value) {
            serialize(PRODUCT_INFO_PROVIDER_KEY, value)
        }
}

private const val USER_INFO_PROVIDER_KEY = "user_info_provider_key"
private const val API_INFO_PROVIDER_KEY = "api_info_provider_key"
private const val ID_PROVIDER_KEY = "id_provider_key"
private const val PRODUCT_INFO_PROVIDER_KEY = "product_info_provider_key"
public const val SDK_PREF_NAME = "client_info_provider"
