/*
 * Declares this service's settings store as a KeyedSettings typed by its own enum, whose five keys
 * each carry a fixed integer id returned by getId.
 */
package com.telteno.ucf.services.mivonix

import android.content.Context
import com.telteno.ipc.callback.Identifiable
import com.telteno.ipc.callback.KeyedSettings
import java.util.HashMap

class MivonixSettings(context: Context?, name: String?, params: HashMap<*, *>?) : KeyedSettings<MivonixSettings.MivonixSettingKey>(context, name, params) {
    companion object {}

    /**
     * Ids are set explicitly rather than taken from ordinal, so reordering the entries keeps each
     * key's id.
     */
    enum class MivonixSettingKey(private val id: Int) : Identifiable {
        CLIENT_UUID(0),
        CLIENT_PASSWORD(1),
        CLIENT_REGION(2),
        RENEW_AFTER(3),
        MIVONIX_SERVICES_JSON(4);

        override fun getId(): Int = id
    }
}
