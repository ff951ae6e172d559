/*
 * Returns mapper(items[index]); an out-of-range index throws from List.get.
 */
package app.passwords

class IndexedListMapper(
    private val items: List<Any>,
    private val mapper: (Any) -> Any,
) : (Int) -> Any? {
    override fun invoke(index: Int) = mapper(items[index])
}
