package com.telteno.ucf.ultralightmanager

import android.content.Context
import com.telteno.ipc.callback.Identifiable
import com.telteno.ipc.callback.KeyValueStore

/**
 * Named key-value store holding the client UUID and password that
 * [UltralightScanManager] uses to log in to the scan service.
 */
internal class ClientCredentials(context: Context, name: String)
    : KeyValueStore<ClientCredentials.CredentialKey>(context, name) {

    /**
     * Each key reports its own constant id through getId, independent of the enum's declaration
     * order.
     */
    enum class CredentialKey(private val keyId: Int) : Identifiable {
        CLIENT_UUID(0),
        CLIENT_PASSWORD(1);

        override fun getId(): Int = keyId
    }
}
