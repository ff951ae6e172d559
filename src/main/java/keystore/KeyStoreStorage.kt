/*
 * Persists the encrypted master key and IV as Base64 strings in a KeyValueStorage keyed by
 * KeyField, converting between byte arrays and strings on each read and write.
 */
package keystore

import android.content.Context
import com.telteno.ipc.callback.KeyValueStorage
import java.util.Base64

class KeyStoreStorage : KeyValueStorage<KeyMaterialStore.KeyField>, KeyMaterialStore {
    constructor(
        context: Context,
        name: String
    ) : super(context, name)

    companion object

    override fun setEncryptedMasterKey(encryptedMasterKey: ByteArray?) {
        // A null key is stored as an empty string, which the getter reads back as null; an empty
        // array encodes to the same empty string and so also reads back as null.
        if (encryptedMasterKey == null) {
            putString(KeyMaterialStore.KeyField.ENCRYPTED_MASTER_KEY, "")
        } else {
            val value = Base64.getEncoder().encodeToString(encryptedMasterKey)
            putString(KeyMaterialStore.KeyField.ENCRYPTED_MASTER_KEY, value)
        }
    }

    override fun setIv(iv: ByteArray?) {
        if (iv == null) {
            putString(KeyMaterialStore.KeyField.IV, "")
        } else {
            val value = Base64.getEncoder().encodeToString(iv)
            putString(KeyMaterialStore.KeyField.IV, value)
        }
    }

    override fun getEncryptedMasterKey(): ByteArray? {
        val value = getString(KeyMaterialStore.KeyField.ENCRYPTED_MASTER_KEY)
        return if (value.isNullOrEmpty()) {
            null
        } else {
            // Java's Base64 decoder throws IllegalArgumentException if the stored text is not
            // valid Base64.
            Base64.getDecoder().decode(value)
        }
    }

    override fun getIv(): ByteArray? {
        val value = getString(KeyMaterialStore.KeyField.IV)
        return if (value.isNullOrEmpty()) {
            null
        } else {
            Base64.getDecoder().decode(value)
        }
    }
}
