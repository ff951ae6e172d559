/*
 * Maps an index to mapper(items[index]); an out-of-range index throws IndexOutOfBoundsException.
 */
package app.passwords

class IndexedItemMapper3(val items: List<Any>, val mapper: (Any) -> Any) : (Int) -> Any {
  override fun invoke(index: Int): Any {
    return mapper(items[index])
  }
}
