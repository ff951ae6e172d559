package ordering

import java.util.Comparator

/**
 * A comparator that imposes the *reversed natural ordering* of mutually comparable values.
 */
internal object ReverseNaturalOrder : Comparator<Comparable<Any>> {
    /**
     * Arguments are swapped, so compare(1, 2) is positive.
     */
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)
    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrder
}
