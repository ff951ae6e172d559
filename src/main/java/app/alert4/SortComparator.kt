package app.alert4

/**
 * Comparator that, when [nullsFirst] is 0, delegates to a comparison function; for any other value
 * it orders nulls first and compares the rest with a [Comparator].
 */
class SortComparator<T>(val comparator: Any, val nullsFirst: Int) :
    Comparator<T?> {

    override fun compare(a: T?, b: T?): Int {
        return when (nullsFirst) {
            // With 0, comparator must be a two-argument function returning a Number. Its result is
            // truncated by toInt().
            0 -> (comparator as Function2<T?, T?, Number>)(a, b).toInt()
            else -> if (a === b) {
                0
            } else if (a == null) {
                -1
            } else if (b == null) {
                1
            } else {
                (comparator as Comparator<T?>).compare(a, b)
            }
        }
    }
}
