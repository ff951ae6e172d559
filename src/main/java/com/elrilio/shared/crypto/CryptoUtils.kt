/*
 * Hashes a string with the hasher made by DetailPageCategory.Defaults.sha512 and returns the
 * digest as Base64 or hex text.
 */
package com.elrilio.shared.crypto

import android.util.Base64
import com.elrilio.shared.crypto.sodium.encoders.Encoder
import et0.BreachCacheExpiryStore
import java.nio.charset.Charset
import tw.AccountPasswordMapping
import tw.DetailPageCategory

object CryptoUtils {

    fun computeSha512(inputString: String, outputType: String): String {
        val factory: AccountPasswordMapping = DetailPageCategory.Defaults.sha512
        val hasher = factory.create() as BreachCacheExpiryStore
        // The input is encoded with the platform default charset and hashed in a single update
        // before the digest.
        val hash = hasher.update(inputString.toByteArray(Charset.defaultCharset())).digest().bytes()

        // Only the exact value "B64" selects Base64 without line breaks; any other value, such as
        // "HEX", gives hex.
        return if (outputType == "B64") {
            Base64.encodeToString(hash, Base64.NO_WRAP)
        } else {
            Encoder.HEX.encode(hash)
        }

    }

}
