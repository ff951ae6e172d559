/*
 * Contract for persisting an encrypted master key and its IV, with KeyField giving each stored
 * entry a stable integer id.
 */
package keystore

import com.telteno.ipc.callback.Identifiable

interface KeyMaterialStore {
    fun setEncryptedMasterKey(array: ByteArray?)
    fun setIv(array: ByteArray?)
    fun getEncryptedMasterKey(): ByteArray?
    fun getIv(): ByteArray?
    fun clear()

    enum class KeyField(private val code: Int) : Identifiable {
        IV(0), ENCRYPTED_MASTER_KEY(1);

        override fun getId(): Int = code

    }
}
