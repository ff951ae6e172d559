/*
 * Collects static helpers, most of them for writing and reading escaped name values, behind a
 * class whose own call maps an AccessTokenInfo to its access token. escapeValue renders a g_2 as
 * text and backslash-escapes special characters and edge spaces. appendRdnPair writes one
 * symbol=value pair with it, and normalizeName builds on it, then trims escaped edge spaces and
 * collapses space runs. unescapeValue reverses the escaping, decoding hex pairs through
 * hexDigitValue. The remaining helpers are independent checks, a flow-combining bridge and a
 * 16-byte bit shift, and the companion keeps no state.
 */
package contactlist

import app.animation.ComposableHelpers
import app.auth.token.AccessTokenInfo
import com.elrilio.shared.exceptions.PasswordManagerException
import org.bouncycastle.util.encoders.DecoderException
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function3
import java.io.IOException
import java.time.Instant
import java.util.Date
import java.util.Hashtable
import qz0.f_2
import rz0.c_2
import sx0.a_2
import wt0.l_2
import wt0.n_2
import xw0.e0_2
import xw0.g_2
import xw0.j0_2
import xw0.y_2

class DistinguishedNameUtils() : rx.functions.Func1<AccessTokenInfo?, String?> {
    /**
     * The Int argument is ignored and the instance is the same as one built by the no-argument
     * constructor.
     */
    constructor(unused: Int) : this()

    /**
     * A null accessTokenInfo yields null instead of throwing.
     */
    override fun call(accessTokenInfo: AccessTokenInfo?): String? {
        return accessTokenInfo?.getAccessToken()
    }

    companion object {
        /**
         * Appends the symbol stored under rdnPair.b in oidSymbols when there is one, otherwise
         * rdnPair.b.b, then '=' and the escaped rdnPair.c. For example, symbol CN with value text
         * a,b appends CN=a\,b. A non-String entry in the table makes the cast fail with
         * ClassCastException.
         */
        @JvmStatic
        fun appendRdnPair(
            buf: StringBuffer,
            rdnPair: a_2,
            oidSymbols: Hashtable<Any?, Any?>
        ) {
            val sym = oidSymbols[rdnPair.b] as String?
            buf.append(sym ?: rdnPair.b.b)
            buf.append('=')
            buf.append(escapeValue(rdnPair.c))
        }

        /**
         * Starts from the escaped form. Only a value escaped into the '#' form can start with '#',
         * because a leading '#' in string text gets a backslash. In that case the text after '#'
         * goes through c_2.a.a and y_2.w, and it is replaced by the string of the result when that
         * result is an e0_2.
         */
        @JvmStatic
        fun normalizeName(name: g_2): String {
            var nameVal = escapeValue(name)

            if (nameVal.isNotEmpty() && nameVal[0] == '#') {
                try {
                    // Failures in c_2.a.a are rethrown as DecoderException, which is not an
                    // IOException, so the outer handler only turns IOException from y_2.w into
                    // IllegalStateException.
                    val decValue = try {
                        c_2.a.a(1, nameVal.length - 1, nameVal)
                    } catch (e: Exception) {
                        throw DecoderException("exception decoding Hex string: " + e.message, e)
                    }

                    val innerVal = y_2.w(decValue)

                    if (innerVal is e0_2) {
                        nameVal = innerVal.getString()
                    }
                } catch (e1: IOException) {
                    throw IllegalStateException("unknown encoding in name: $e1")
                }
            }

            val isEmpty: String = f_2.c(nameVal)

            // A string shorter than two characters cannot hold a backslash-space pair, so it is
            // returned unchanged.
            if (isEmpty.length >= 2) {
                val length: Int = isEmpty.length

                var begin = 0

                // Skips leading backslash-space pairs, and the next loop drops trailing ones. For
                // example, with backslash, space, ab, two spaces, c, backslash, space, begin
                // becomes 2 and end becomes 6, so ab, two spaces, c remains, and the collapse
                // below makes it ab c.
                while (begin < length - 1 && isEmpty[begin] == '\\' && isEmpty[begin + 1] == ' ') {
                    begin += 2
                }

                var end = length - 1

                while (end > begin + 1 && isEmpty[end - 1] == '\\' && isEmpty[end] == ' ') {
                    end -= 2
                }

                val isBlank =
                    if (begin > 0 || end < length - 1) isEmpty.substring(begin, end + 1) else isEmpty

                // The string is rebuilt only when a double space exists. A space is dropped when
                // it follows another space, so a run of any length becomes one space.
                val searchVal = isBlank.indexOf("  ")
                if (searchVal >= 0) {
                    val b = StringBuffer()
                    var buffer1 = isBlank[0]
                    b.append(buffer1)
                    for (isLength in 1 until isBlank.length) {
                        val content = isBlank[isLength]
                        if (buffer1 != ' ' || content != ' ') {
                            b.append(content)
                            buffer1 = content
                        }
                    }
                    return b.toString()
                }
                return isBlank
            }

            return isEmpty
        }

        /**
         * Does nothing when either argument is null. Equal instants pass, and only a target
         * strictly later than expectedInstant throws the conflict exception.
         */
        @JvmStatic
        @Throws(PasswordManagerException::class)
        fun ensureNotAfter(targetDate: Date?, expectedInstant: Instant?) {
            if (expectedInstant != null && targetDate != null) {
                targetDate.toInstant()?.let { targetInstant ->
                    if (targetInstant.isAfter(expectedInstant)) {
                        throw PasswordManagerException("", "", null, "conflict")
                    }
                }
            }
        }

        /**
         * Checks only the first elemCount entries, so nulls beyond them are allowed. An elemCount
         * above the array size ends in ArrayIndexOutOfBoundsException unless a null is found
         * first.
         */
        @JvmStatic
        fun checkNoNullElements(elemCount: Int, elemsList: Array<Any?>) {
            for (idx in 0 until elemCount) {
                if (elemsList[idx] == null) throw NullPointerException(ComposableHelpers.concat("at index ", idx))
            }
        }

        /**
         * Packs the arguments into an l_2 block and runs it with an n_2 built on the caller's
         * continuation and context. COROUTINE_SUSPENDED is passed straight back so the caller
         * suspends. Any other outcome is reported as Unit, and the call's own value is dropped.
         */
        @JvmStatic
        fun combineFlows(
            continuation: Continuation<Any?>,
            factory: Function0<*>,
            transformer: Function3<*, *, *, *>,
            collector: kotlinx.coroutines.flow.FlowCollector<*>,
            flows: Array<Flow<*>>
        ): Any? {
            val block = l_2(null, factory, transformer, collector, flows)
            val coroutine = n_2<Any?>(continuation, continuation.context)
            val result = com.google.firebase.b_2.S(coroutine, coroutine, block)
            if (result === COROUTINE_SUSPENDED) {
                return result
            }
            return Unit
        }

        /**
         * Maps 0-9 to 0-9 and a-f or A-F to 10-15, so 'c' gives 12. Any other character falls into
         * the uppercase branch, so callers here pass only characters already checked as hex
         * digits.
         */
        @JvmStatic
        fun hexDigitValue(c: Char): Int {
            return if (c in '0'..'9') {
                c.code - '0'.code
            } else if (c in 'a'..'f') {
                c.code - 'a'.code + 10
            } else {
                c.code - 'A'.code + 10
            }
        }

        /**
         * Shifts the 16-byte block left by one bit as one big-endian number: each byte moves up
         * one bit and takes in the top bit of the following byte. If the first byte's top bit was
         * set, the last byte is XORed with 0x87, so 80 followed by fifteen 00 bytes becomes
         * fifteen 00 bytes followed by 87. require rejects blocks of any other size.
         */
        @JvmStatic
        fun gfDoubleBlock(value: ByteArray): ByteArray {
            require(value.size == 16) { "value must be a block." }
            val result = ByteArray(16)

            for (i in 0 until 16) {
                result[i] = ((value[i].toInt() shl 1) and 0xfe).toByte()

                if (i < 15) {
                    // Masking with 1 keeps only the carried top bit, even though the byte widens
                    // with its sign.
                    result[i] = (result[i].toInt() or ((value[i + 1].toInt() shr 7) and 1).toByte().toInt()).toByte()
                }
            }

            // value[0] widens with its sign, so shifting it right by 7 gives all ones when its top
            // bit is set and zero otherwise. The mask then yields 0x87 or 0.
            result[15] = (result[15].toInt() xor ((value[0].toInt() shr 7) and 0x87).toByte().toInt()).toByte()
            return result
        }

        /**
         * Two nulls give true through the reference check. Otherwise a must be non-null and equal
         * to b.
         */
        @JvmStatic
        fun objectsEqual(a: Any?, b: Any?): Boolean {
            return a === b || a != null && a == b
        }

        /**
         * Text with no backslash and no quote is only trimmed of characters up to space. Any other
         * text is rebuilt character by character, and a leading backslash-# escape is kept as is.
         */
        @JvmStatic
        fun unescapeValue(value: String): String {
            if (value.isEmpty() || value.indexOf('\\') < 0 && value.indexOf('"') < 0) {
                return value.trim { it <= ' ' }
            } else {
                val chars = value.toCharArray()
                val content = StringBuffer(value.length)
                var beginning = 0
                if (chars[0] == '\\' && chars[1] == '#') {
                    beginning += 2
                    content.append("\\#")
                }

                var inQuotes = false
                var inEscape = false
                var startIdx = 0
                var hadEscaped = false
                var quotedOctet: Char = 0.toChar()

                // A quote outside an escape toggles quoted mode and is dropped. A backslash
                // outside quotes starts an escape and records startIdx. Spaces are skipped until
                // the first non-space character sets hadEscaped. After a backslash, two hex digits
                // become one character (backslash 41 gives A), and any other character is kept
                // literally, so backslash-comma gives a comma.
                for (next in beginning until chars.size) {
                    val curChar = chars[next]
                    if (curChar != ' ') {
                        hadEscaped = true
                    }

                    if (curChar == '"') {
                        if (!inEscape) {
                            inQuotes = !inQuotes
                            continue
                        }
                    } else {
                        if (curChar == '\\' && !inEscape && !inQuotes) {
                            inEscape = true
                            startIdx = content.length
                            continue
                        }

                        if (curChar == ' ' && !inEscape && !hadEscaped) {
                            continue
                        }

                        if (inEscape && ('0' <= curChar && curChar <= '9' || 'a' <= curChar && curChar <= 'f' || 'A' <= curChar && curChar <= 'F')) {
                            if (quotedOctet.code != 0) {
                                val x = hexDigitValue(quotedOctet)
                                val y = hexDigitValue(curChar)
                                content.append((x * 16 + y).toChar())
                                inEscape = false
                                quotedOctet = 0.toChar()
                                continue
                            }

                            quotedOctet = curChar
                            continue
                        }
                    }

                    inEscape = false
                    content.append(curChar)
                }

                // Trailing spaces are trimmed until the last space sits at startIdx, so an escaped
                // final space survives. For example, a followed by backslash-space yields a
                // followed by one space.
                if (content.isNotEmpty()) {
                    while (content[content.length - 1] == ' ' && startIdx != content.length - 1) {
                        content.setLength(content.length - 1)
                    }
                }

                return content.toString()
            }
        }

        /**
         * An e0_2 that is not a j0_2 contributes its string, with a backslash added before a
         * leading '#' so it is not read as the '#' form. Any other value becomes '#' followed by
         * its k().p() bytes passed through c_2.c and f_2.a. An IOException there becomes
         * IllegalArgumentException.
         */
        @JvmStatic
        fun escapeValue(value: g_2): String {
            val buf = StringBuffer()
            if (value is e0_2 && value !is j0_2) {
                val string = value.string

                if (string.isNotEmpty() && string[0] == '#') {
                    buf.append('\\')
                }

                buf.append(string)
            } else {
                try {
                    buf.append('#')
                    val encoded = value.k().p()
                    buf.append(f_2.a(c_2.c(encoded.size, encoded)))
                } catch (e1: IOException) {
                    throw IllegalArgumentException("Other value has no encoded form")
                }
            }

            var endIndex = buf.length

            // escape special characters, skipping a leading escaped '#'
            var index = if (buf.length >= 2 && buf[0] == '\\' && buf[1] == '#') 2 else 0

            // Inserts a backslash before each special character and steps past both characters,
            // while endIndex grows by one, so a,b=c becomes a\,b\=c. Starting at offset 2 keeps an
            // existing backslash-# escape from being escaped again.
            while (index != endIndex) {
                when (buf[index]) {
                    '"', '\\', '+', ',', ';', '<', '=', '>' -> {
                        buf.insert(index, "\\")
                        index += 2
                        endIndex++
                    }
                    else -> index++
                }
            }

            // escape leading spaces
            var startIndex = 0
            // Escapes every leading space, so two spaces before x become backslash, space,
            // backslash, space, x.
            if (buf.isNotEmpty()) {
                while (buf.length > startIndex && buf[startIndex] == ' ') {
                    buf.insert(startIndex, "\\")
                    startIndex += 2
                }
            }

            // escape trailing spaces
            index = buf.length - 1

            // Scans back from the end, inserting a backslash before each trailing space. Stepping
            // down by one then lands on the character before the inserted backslash, so x followed
            // by two spaces becomes x, backslash, space, backslash, space.
            while (index >= 0 && buf[index] == ' ') {
                buf.insert(index, '\\')
                index--
            }

            return buf.toString()
        }
    }
}
