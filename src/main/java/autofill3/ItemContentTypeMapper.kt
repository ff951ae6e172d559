/*
 * Maps a lazy list index to a content type by applying typeFunction to the item at that index.
 */
package autofill3

import evrato.adapter.webaccount.AccountListItem

class ItemContentTypeMapper(
    private val typeFunction: (item: AccountListItem) -> Any?,
    private val items: List<AccountListItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Throws for an index outside items.
        val item = items[index]

        return typeFunction(item)
    }
}
