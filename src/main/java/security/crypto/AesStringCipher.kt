/*
 * Encrypts strings as Base64 text of AES-CTR ciphertext, using key and DeviceKeyedCipher.ivBytes,
 * with an FS| marker prefixed to the plaintext. Decryption accepts only results that start with
 * this marker.
 */
package security.crypto

import android.util.Base64

class AesStringCipher(seed: String?, salt: ByteArray, iv: ByteArray) : StringCipher {
   // Filled in by DeviceKeyedCipher with the derived key
   val key = ByteArray(32)

   override fun encrypt(input: ByteArray?): ByteArray? {
      if (input == null) return null
      return try {
         val output = ByteArray(input.size)
         // A non-zero status from process yields null.
         if (AesCtrCrypto.process(true, input, output, key, DeviceKeyedCipher.ivBytes) == 0) output else null
      } catch (e: Exception) {
         null
      }
   }

   override fun decrypt(input: ByteArray?): ByteArray? {
      if (input == null) return null
      return try {
         val output = ByteArray(input.size)
         // The status is not checked, so the output buffer is returned either way.
         AesCtrCrypto.process(false, input, output, key, DeviceKeyedCipher.ivBytes)
         output
      } catch (e: Exception) {
         null
      }
   }

   override fun decryptString(value: String?): String? {
      return try {
         val raw = decrypt(Base64.decode(value, Base64.NO_WRAP))!!
         val text = String(raw, charset("UTF-8"))
         // Example: decrypted text "FS|abc" returns "abc", and text without the prefix returns
         // null.
         if (text.indexOf("FS|") == 0) text.substring(3, text.length) else null
      } catch (e: Exception) {
         null
      }
   }

   override fun encryptString(value: String?): String? {
      return try {
         // A null value throws at !!, and the catch turns this into null.
         val plain = "FS|${value!!}".toByteArray(charset("UTF-8"))
         encrypt(plain)?.let { Base64.encodeToString(it, Base64.NO_WRAP) }
      } catch (e: Exception) {
         null
      }
   }
}
