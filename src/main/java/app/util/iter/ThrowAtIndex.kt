package app.util.iter

/**
 * Fallback for a missing collection element: always throws
 * [IndexOutOfBoundsException] naming [index].
 */
internal class ThrowAtIndex : (Int) -> Any {
    val index: Int = 0

    override fun invoke(requestedIndex: Int): Any {
        // This never returns. The Any return type exists only to satisfy (Int) -> Any.
        throw IndexOutOfBoundsException("Collection doesn't contain element at index $index.")
    }
}
