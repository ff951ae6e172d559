/*
 * Builds a new KeyStoreCrypto on every call, each backed by a freshly built EncryptedPreferences
 * over the private preference file.
 */
package biometrics

import android.app.Application
import android.content.Context
import app.crypto2.CertificateInfo
import app.crypto2.EncryptedPreferences
import app.crypto2.KeyStoreCrypto

internal class CryptoStorageProvider(private val application: Application) : () -> KeyStoreCrypto {
    override fun invoke(): KeyStoreCrypto {
        val context: Context = application
        // Uses the same preference file, key names and certificate values as PrefsKeyProvider, so
        // both point at the same stored entries.
        val store = EncryptedPreferences(
            context.getSharedPreferences("master_key_pref", Context.MODE_PRIVATE),
            "iv_key",
            "encrypted_value_key",
            "",
            "",
            CertificateInfo(
                "mkey",
                "mkey",
                "mkey"
            )
        )
        return KeyStoreCrypto(context, store)
    }
}
