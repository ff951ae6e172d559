/*
 * Returns mapper's result for the element at the given index; an index outside the list throws.
 */
package app.passwords

internal class ListIndexMapper(private val items: List<Any>, private val mapper: (Any) -> Any) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return mapper.invoke(items[index])
    }
}
