/*
 * Returns a new EncryptedPreferences wrapper over the private master_key_pref file each time it is
 * invoked.
 */
package biometrics

import android.content.Context
import app.crypto2.CertificateInfo
import app.crypto2.EncryptedPreferences

internal class PrefsKeyProvider(private val context: Context) : () -> EncryptedPreferences {
    override fun invoke(): EncryptedPreferences {
        // MODE_PRIVATE keeps the file private to the app, and Android hands back the same cached
        // SharedPreferences instance for that name on each call.
        val preferences = EncryptedPreferences(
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
        return preferences
    }
}
