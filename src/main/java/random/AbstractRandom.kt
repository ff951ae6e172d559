/*
 * Derives bounded Int and Long draws from one primitive, nextBits. Power-of-two ranges are served
 * by taking exactly that many bits. Other positive ranges use rejection sampling on a modulo so
 * each value is equally likely. Ranges too wide to fit the type are handled by redrawing until a
 * value falls inside. DefaultRandom forwards every call to a platform-supplied Implementation, and
 * serializes as a token that resolves back to the shared Default instance.
 */
package random

import errors.emptyRangeMessage
import java.io.Serializable
import platform.PlatformSupport

public abstract class AbstractRandom {
    public abstract fun nextBits(bitCount: Int): Int

    public open fun nextRawInt(): Int = nextBits(32)

    public open fun nextIntInRange(from: Int, until: Int): Int {
        require(until > from) { emptyRangeMessage(from, until) }

        val range = until - from
        // The range overflowed Int: draw until a value falls inside it.
        if (range <= 0 && range != Int.MIN_VALUE) {
            while (true) {
                val number = nextRawInt()
                if (from <= number && number < until) {
                    return number
                }
            }
        } else {
            // For a power of two, x and -x share only the top set bit. For example, range 8 gives
            // bitCount 31 - 28 = 3, so nextBits(3) yields 0..7. A range of Int.MIN_VALUE gives
            // bitCount 31.
            if ((-range and range) == range) {
                val bitCount = 31 - range.countLeadingZeroBits()
                return from + nextBits(bitCount)
            }

            while (true) {
                // The shift keeps 31 non-negative bits. A draw is rejected when number - result +
                // range - 1 overflows, which happens only in the last incomplete block of range
                // values, so every remainder stays equally likely.
                val number = nextRawInt().ushr(1)
                val result = number % range
                if (number - result + (range - 1) >= 0) {
                    return from + result
                }
            }
        }
    }

    /**
     * This delegates to nextIntInRange with a fixed exclusive upper bound.
     */
    public open fun nextPositiveInt(): Int = nextIntInRange(0, 2147418112)

    /**
     * The first draw forms the high 32 bits, and the second is added as a signed Int.
     */
    public open fun nextRawLong(): Long = (nextRawInt().toLong() shl Int.SIZE_BITS) + nextRawInt()

    public open fun nextLongInRange(from: Long, until: Long): Long {
        require(until > from) { emptyRangeMessage(from, until) }

        val range = until - from
        if (range > 0) {
            // A Long power of two has exactly one bit set, so either lo holds it (range below
            // 2^32) or hi does. For example, range 2^40 gives hi = 256, so 8 high bits are
            // combined with 32 low bits.
            if ((-range and range) == range) {
                val lo = range.toInt()
                val hi = (range ushr Int.SIZE_BITS).toInt()

                val result = when {
                    // The mask treats the drawn bits as unsigned. This matters when lo is 2^31 and
                    // nextBits(31) is used.
                    lo != 0 -> nextBits(31 - lo.countLeadingZeroBits()).toLong() and 4_294_967_295L
                    hi == 1 -> nextRawInt().toLong() and 4_294_967_295L
                    else -> {
                        val hiBits = nextBits(31 - hi.countLeadingZeroBits()).toLong()
                        val loBits = nextRawInt().toLong() and 4_294_967_295L
                        (hiBits shl Int.SIZE_BITS) + loBits
                    }
                }
                return from + result
            }

            while (true) {
                val number = nextRawLong().ushr(1)
                val result = number % range
                if (number - result + (range - 1) >= 0) {
                    return from + result
                }
            }
        } else {
            // range <= 0 means until - from overflowed Long, so raw draws are repeated until one
            // lands in [from, until).
            while (true) {
                val number = nextRawLong()
                if (from <= number && number < until) {
                    return number
                }
            }
        }
    }

    public companion object {
        public val Default: AbstractRandom = DefaultRandom()
        /**
         * DefaultRandom reads Implementation only when a method is called, so Default may be built
         * first.
         */
        public val Implementation: AbstractRandom = PlatformSupport.current.defaultRandom()
    }

    public class DefaultRandom : AbstractRandom(), Serializable {
        override fun nextBits(bitCount: Int): Int = Implementation.nextBits(bitCount)
        override fun nextRawInt(): Int = Implementation.nextRawInt()
        override fun nextIntInRange(from: Int, until: Int): Int = Implementation.nextIntInRange(from, until)
        override fun nextPositiveInt(): Int = Implementation.nextPositiveInt()
        override fun nextRawLong(): Long = Implementation.nextRawLong()
        override fun nextLongInRange(from: Long, until: Long): Long = Implementation.nextLongInRange(from, until)

        public object SerializedForm : Serializable {
            // Deserialization returns the shared Default, so no second delegating instance
            // appears.
            private fun readResolve(): Any = Default
        }

        private fun writeReplace(): Any = SerializedForm
    }
}
