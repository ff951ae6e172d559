/*
 * Encrypts or decrypts bytes with AES-256 in CTR mode into a buffer the caller supplies. It
 * reports the outcome as an integer code rather than throwing.
 */
package security.crypto

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AesCtrCrypto {
   @JvmStatic
   fun process(
      encrypt: Boolean,
      input: ByteArray,
      output: ByteArray,
      key: ByteArray,
      iv: ByteArray
   ): Int {
      // 32 bytes is an AES-256 key; 0 means success.
      if (key.size != 32) {
         return 1005
      } else if (iv.size != 16) {
         return 1004
      } else if (output.size < input.size) {
         // CTR adds no padding, so the output needs exactly input.size bytes, written from offset
         // 0.
         return 1004
      } else {
         return try {
            val cipher = Cipher.getInstance("AES/CTR/NoPadding")
            val mode = if (encrypt) Cipher.ENCRYPT_MODE else Cipher.DECRYPT_MODE
            val secretKey = SecretKeySpec(key, "AES")
            val ivSpec = IvParameterSpec(iv)
            cipher.init(mode, secretKey, ivSpec)
            cipher.doFinal(input, 0, input.size, output, 0)
            0
         } catch (e: Exception) {
            // Any failure in the cipher call becomes code 1011.
            1011
         }
      }
   }
}
