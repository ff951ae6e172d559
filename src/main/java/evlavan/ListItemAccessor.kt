package evlavan

/**
 * Returns null for every valid index; only the bounds check does any work.
 */
internal class ListItemAccessor(private val items: List<*>) :
    Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // No per-item value is given; the lookup still fails for an index outside the list.
        items[index]
        return null
    }
}
