package app.passwords

/**
 * Maps an index to the mapper's result for the item at that position
 * of the list captured at construction.
 */
class ItemMapper(
    val items: List<*>,
    val mapper: (Any?) -> Any?,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Throws IndexOutOfBoundsException when index is outside the captured list.
        val item = items[index]
        return mapper(item)
    }
}
