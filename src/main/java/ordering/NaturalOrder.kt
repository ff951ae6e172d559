package ordering

import java.util.Comparator

/**
 * A comparator that imposes the *natural ordering* of mutually comparable values.
 *
 * To retrieve this comparator call the [ComparisonUtils.naturalOrder] function.
 */
internal object NaturalOrder : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)
    /**
     * Returns the shared reverse singleton, so reversing twice yields this object again.
     */
    override fun reversed(): Comparator<Comparable<Any>> = ReverseNaturalOrder
}
