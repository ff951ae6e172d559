/*
 * Returns mapper applied to the item at index; an out-of-range index throws
 * IndexOutOfBoundsException.
 */
package app.monitor.ui

class IndexedItemMapper(
    private val items: List<Any?>,
    private val mapper: (Any?) -> Any?
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return mapper(item)
    }
}
