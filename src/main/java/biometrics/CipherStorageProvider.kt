/*
 * Builds a new KeyStoreCrypto on every call, sharing the one Lazy CipherStorage across calls.
 */
package biometrics

import android.content.Context
import app.crypto2.CipherStorage
import app.crypto2.KeyStoreCrypto

internal class CipherStorageProvider(private val context: Context, private val keyProvider: Lazy<CipherStorage>) : () -> KeyStoreCrypto {
    override fun invoke(): KeyStoreCrypto {
        return KeyStoreCrypto(context, keyProvider.value)
    }
}
