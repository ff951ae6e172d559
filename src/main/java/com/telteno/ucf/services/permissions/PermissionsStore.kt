/*
 * Names the two entries the permissions manager keeps in its PreferenceStore. Each StorageKey
 * reports its fixed numeric id, 0 or 1, through Identifiable.getId.
 */
package com.telteno.ucf.services.permissions

import android.content.Context
import com.telteno.ipc.callback.Identifiable
import com.telteno.ipc.callback.PreferenceStore

internal class PermissionsStore(context: Context, uniqueSharedPrefStoreName: String) :
    PreferenceStore<PermissionsStore.StorageKey>(context, uniqueSharedPrefStoreName) {

    enum class StorageKey(private val id: Int) : Identifiable {
        PREVIOUSLY_ACCEPTED_PERMISSIONS(0),
        DENIED_PERMISSIONS(1);

        override fun getId() = id
    }
}
