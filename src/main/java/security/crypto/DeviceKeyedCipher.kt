/*
 * Wraps an AesStringCipher whose key comes from PBKDF2-HMAC-SHA256 over a seed: the caller's seed,
 * or else the Secure android_id joined with "|" and the package name. configure runs once in init,
 * writes the derived bytes into the delegate's key array, and only then sets delegate. Every
 * public method uses the delegate only when disabled is false. Each returns its input unchanged
 * when the delegate is null or returns null, so a failed setup passes data through as plaintext.
 */
package security.crypto

import android.content.Context
import android.provider.Settings
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

class DeviceKeyedCipher(context: Context, seed: String?) : StringCipher {
   var delegate: AesStringCipher? = null
      private set
   var disabled = false
      private set

   init {
      configure(context, seed)
   }

   private fun configure(context: Context, seed: String?) {
      // Devices reporting this TV feature get disabled set and no delegate; the return exits
      // configure early.
      val deviceSeed: String = if (context.packageManager.hasSystemFeature("com.google.android.tv")) {
         this.delegate = null
         this.disabled = true
         return
      } else seed ?: (
         Settings.Secure.getString(context.contentResolver, "android_id") + "|"
            + context.packageName
         )

      val saltCopy = saltBytes
      val cipher = AesStringCipher(deviceSeed, saltCopy, ivBytes)
      val password = deviceSeed.toCharArray()
      val rawKey = cipher.key
      // An empty password leaves delegate null, so all methods pass data through.
      if (password.isNotEmpty() && rawKey.isNotEmpty()) {
         try {
            val factory = SecretKeyFactory.getInstance("PBKDF2withHmacSHA256")
            // 1024 iterations; key length in bits is 32 shl 3 = 256.
            val spec = PBEKeySpec(password, saltCopy, 1024, rawKey.size shl 3)
            val encoded = factory.generateSecret(spec).encoded
            // Copies the 32 derived bytes into the array the delegate encrypts with.
            System.arraycopy(encoded, 0, rawKey, 0, encoded.size)
            this.delegate = cipher
            this.disabled = false
         } catch (ignored: Exception) {
            // On failure disabled stays false but delegate is null, so calls still pass through.
            this.delegate = null
            this.disabled = false
         }
      } else {
         this.delegate = null
         this.disabled = false
      }
   }

   override fun encrypt(input: ByteArray?): ByteArray? {
      val delegate = delegate.takeIf { !disabled }
      // Example: with no delegate, encrypt(bytes) returns the same bytes, and encrypt(null)
      // returns null.
      return input?.let { delegate?.encrypt(it) } ?: input
   }

   override fun decrypt(input: ByteArray?): ByteArray? {
      val delegate = delegate.takeIf { !disabled }
      return input?.let { delegate?.decrypt(it) } ?: input
   }

   override fun decryptString(value: String?): String? {
      val delegate = delegate.takeIf { !disabled }
      return value?.let { delegate?.decryptString(it) } ?: value
   }

   override fun encryptString(value: String?): String? {
      val delegate = delegate.takeIf { !disabled }
      return value?.let { delegate?.encryptString(it) } ?: value
   }

   companion object {
      // 16-byte PBKDF2 salt
      val saltBytes = ByteArray(16)
      /**
       * Fixed 16-byte IV that AesStringCipher passes to AesCtrCrypto for every call.
       */
      val ivBytes = byteArrayOf(35, 111, -83, -6, -81, -123, 40, 94, -45, 71, 44, -77, 83, -66, 86, 6)
      var sharedInstance: DeviceKeyedCipher? = null
   }
}
