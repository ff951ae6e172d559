/*
 * Dagger factory: kind 0 returns the provider's ContactsNotifier. Any other kind treats the
 * provider's result as a Context and builds a new EncryptedPreferences store named
 * contacts_sync_store on every get call.
 */
package contactsync

import android.content.Context
import app.finances.SharedUtils
import v10.EncryptionParams
import y10.EncryptedPreferences

class StorageProvider(val module: SharedUtils, val provider: dagger.internal.Factory<*>, val kind: Int) :
    dagger.internal.Factory<Any> {
    override fun get(): Any {
        when (kind) {
            0 -> return provider.get() as ContactsNotifier
            else -> return EncryptedPreferences(
                provider.get() as Context,
                "contacts_sync_store",
                EncryptionParams()
            )
        }
    }

}
