package app.passwords

/**
 * Maps an index to the transformed item at that index of [items].
 */
class IndexedItemMapper<A, B>(private val items: List<A>, private val transform: (A) -> B) : (Int) -> B {

    /**
     * Maps the item at the specified index using the provided transformation logic.
     */
    override fun invoke(index: Int): B = transform(items[index])
}
