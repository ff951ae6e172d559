package crypto

import java.math.BigInteger

/**
 * Multibase text forms of bytes: the base's prefix letter, then the bytes in that base.
 */
object BaseEncoder {

    enum class Base(val prefix: Char, val alphabet: String) {
        Base58BTC('z', "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz"),
    }

    @JvmStatic
    fun encode(base: Base, bytes: ByteArray): String =
        base.prefix + encodeWithAlphabet(base.alphabet, BigInteger.valueOf(base.alphabet.length.toLong()), bytes)

    // Encodes the bytes in the given base; every leading zero byte becomes the alphabet's first character.
    private fun encodeWithAlphabet(alphabet: String, base: BigInteger, bytes: ByteArray): String {
        var value = BigInteger(1, bytes)
        val isZero = value == BigInteger.ZERO
        val buffer = StringBuffer()
        while (value >= base) {
            val remainder = value.mod(base)
            buffer.insert(0, alphabet[remainder.toInt()])
            value = value.subtract(remainder).divide(base)
        }
        if (!isZero) {
            buffer.insert(0, alphabet[value.toInt()])
        }
        for (byte in bytes) {
            if (byte.toInt() != 0) {
                break
            }
            buffer.insert(0, alphabet[0])
        }
        return buffer.toString()
    }
}
