/*
 * Looks up items[index] and hands that item to mapper; an out-of-range index throws.
 */
package melvario

class ListItemIndexMapper(
    private val items: List<Any?>,
    private val mapper: NullDateHeaderMapper,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = mapper(items[index])
}
