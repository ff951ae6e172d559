/*
 * Produces identifiers made of the literal "0000-" followed by 16 random lowercase letters or
 * digits.
 */
package support

import kotlin.random.Random

class IdGenerator {
    companion object {
        private val alphabet =
            ('a'..'z') + ('0'..'9')

        private val pattern =
            Regex("^0000-[a-z0-9]{16}(-[A-Za-z0-9]+)*$")

        fun generate(): String {
            val randomByteSequence = buildList {
                repeat(16) {
                    // Indices run from 0 to 35 across the 36-character alphabet; each is drawn
                    // independently.
                    val i = Random.nextInt(0, alphabet.size)
                    add(i)
                }
            }
            // The indices are mapped back to characters and concatenated, giving 16 characters.
            val base64 = randomByteSequence.map { alphabet [it] }.joinToString(separator = "")
            return "0000-$base64"

        }
    }
}
