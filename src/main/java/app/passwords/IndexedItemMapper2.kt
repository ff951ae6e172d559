/*
 * Maps a position in the stored list through the mapper function.
 */
package app.passwords

class IndexedItemMapper2(
        val items: List<Any?>,
        val mapper: (Any?) -> Any?,
        ) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return mapper(items[index])
    }
}
