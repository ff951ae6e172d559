/*
 * Builds a hex password string from a username and password through nested CryptoUtils hashes, and
 * decrypts signing parameters through JNIBridge.
 */
package com.elrilio.shared.crypto

import com.elrilio.shared.interfaces.ISJCLSigningParams
import java.nio.charset.Charset

object SJCLCrypto {

    private const val CHARSET_UTF8 = "UTF-8"

    fun createSjclPassword(username: String, password: String): String {
        val sb = password + username
        val userID = CryptoUtils.computeSha512(username, "HEX")
        val hashedPassword = CryptoUtils.computeSha512(sb, "HEX")
        // Hashes the username's hash followed by the hash of password-then-username, so changing
        // either input changes the result.
        return CryptoUtils.computeSha512(userID + hashedPassword, "HEX")
    }

    fun decrypt(password: String, signParams: ISJCLSigningParams): String {
        // The password is passed as UTF-8 bytes, and ks is divided by 8, so a ks of 256 gives a
        // key length of 32.
        return JNIBridge.getMsgFromJni(signParams.iv, signParams.ct, password.toByteArray(Charset.forName(CHARSET_UTF8)), signParams.salt, signParams.iter, signParams.ks/ 8)
    }

}
