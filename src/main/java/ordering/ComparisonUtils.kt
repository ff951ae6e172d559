package ordering

object ComparisonUtils {

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : Comparable<T>> naturalOrder(): Comparator<T> = NaturalOrder as Comparator<T>

    /**
     * Compares two nullable values; null is ordered before any non-null value.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int {
        // Identical references, including two nulls, give 0 before any cast. For example, (null,
        // 3) gives -1 and (3, null) gives 1.
        return if (a === b) 0 else if (a == null) -1 else if (b == null) 1 else (a as Comparable<Any>).compareTo(b)
    }
}
