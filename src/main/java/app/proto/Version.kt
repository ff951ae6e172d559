/*
 * Version numbers made from a list of integers, with a fixed current version and a reader that
 * decodes them from a byte stream.
 */
package app.proto

import ks0.a_2
import java.io.DataInputStream
import java.io.InputStream

class Version(vararg numbers: Int) : a_2(*numbers) {
    companion object {
        val CURRENT = Version(1, 0, 7)

        init {
            // Creates an empty version that is not kept
            Version()
        }
    }
    object VersionReader {
        fun read(input: InputStream): Version {
            val s = DataInputStream(input)
            // The stream holds a count followed by that many big-endian ints; a count of 0 or less
            // gives an empty version.
            val n = s.readInt()
            val numbers = (1..n).map { s.readInt() }.toIntArray()
            return Version(*numbers)
        }
    }
}
