/*
 * Checks the encrypted preference cache on a real preferences file: one cache writes and a new
 * cache reads back, a plain value moves to its encrypted key on first read, and a value that does
 * not decrypt reads as the default.
 */
package secureprefs

import crypto2.Crypto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Encrypted preferences: values are stored encrypted under their "_encrypted" key and read back
 * by a new cache; plain legacy values move to the encrypted form on first read; a value that does
 * not decrypt reads as the default.
 */
@RunWith(RobolectricTestRunner::class)
class SecurePreferenceCacheTest {
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("secure-test", 0)

    @Test
    fun valuesAreStoredEncryptedAndReadBackByANewCache() {
        SecurePreferenceCache(prefs, Crypto.shared()).apply {
            putStringSafe("token", "secret-token-1")
            // The int setter takes the value before the key, the reverse of the string setters.
            putIntSafe(255, "count")
            putStringSetSafe("ids", setOf("a", "b"))
        }

        assertFalse(prefs.getString("token_encrypted", null)!!.contains("secret"))
        // 255 is stored as its hex text ff before encryption, so decrypting the raw entry gives
        // ff, not 255.
        assertEquals("ff", Crypto().decryptBase64String(prefs.getString("count_encrypted", null)))
        // A separate Crypto instance decrypts what the shared one wrote.
        val fresh = SecurePreferenceCache(prefs, Crypto())
        assertEquals("secret-token-1", fresh.getStringSafe("token", null))
        assertEquals(255, fresh.getIntSafe(0, "count"))
        assertEquals(setOf("a", "b"), fresh.getStringSetSafe("ids", null))
    }

    @Test
    fun plainLegacyValueMovesToTheEncryptedKey() {
        prefs.edit().putString("msisdn", "15551234567").putInt("level", 7).apply()

        val cache = SecurePreferenceCache(prefs, Crypto.shared())

        assertEquals("15551234567", cache.getStringSafe("msisdn", null))
        assertEquals(7, cache.getIntSafe(0, "level"))
        // The first read removed the plain key; a new cache still finds the value under the
        // encrypted one.
        assertFalse(prefs.contains("msisdn"))
        assertEquals("15551234567", SecurePreferenceCache(prefs, Crypto.shared()).getStringSafe("msisdn", null))
    }

    @Test
    fun valueThatDoesNotDecryptReadsAsDefaultAndRemoveDropsBothForms() {
        // The encrypted entry holds text the test expects not to decrypt, beside a plain entry for
        // a second key.
        prefs.edit().putString("token_encrypted", "bm90IGVuY3J5cHRlZA==").putString("other", "x").apply()
        val cache = SecurePreferenceCache(prefs, Crypto.shared())

        assertEquals("fallback", cache.getStringSafe("token", "fallback"))
        // remove takes the bare key whether the stored form is encrypted or plain.
        cache.remove("token")
        cache.remove("other")
        assertNull(cache.getStringSafe("token", null))
        assertNull(cache.getStringSafe("other", null))
    }
}
