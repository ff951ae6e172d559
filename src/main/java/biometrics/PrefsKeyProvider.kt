package biometrics

import android.content.Context
import app.crypto2.CertificateInfo
import app.crypto2.EncryptedPreferences

/**
 * Each call builds a new EncryptedPreferences over the same file and entry names as
 * CryptoStorageProvider.
 */
internal class PrefsKeyProvider(private val context: Context) : () -> EncryptedPreferences {
    override fun invoke(): EncryptedPreferences {
        val preferences = EncryptedPreferences(
            preferences = context.getSharedPreferences("master_key_pref", Context.MODE_PRIVATE),
            iv = "iv_key",
            content = "encrypted_value_key",
            keyAlias = "",
            algorithm = "",
            certificateInfo = CertificateInfo(
                name = "mkey",
                constant = "mkey",
                value = "mkey"
            )
        )
        return preferences
    }
}
