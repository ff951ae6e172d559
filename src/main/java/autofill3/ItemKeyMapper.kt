package autofill3

import evrato.adapter.webaccount.AccountListItem

/**
 * A class that maps an index to a key using a provided key function and a list of items.
 *
 * @param keyFunction A function that generates a key for each item in a list. This key is used
 *                    to identify items in the list and can be customized - ex. ItemKeyProvider to
 *                    generate a unique key based on an item
 * @param items The list of items for which keys are generated
 */
class ItemKeyMapper(
    private val keyFunction: (item: AccountListItem) -> Any,
    private val items: List<AccountListItem>
) : (Int) -> Any {
    /**
     * The lazy list supplies the index, which must be below items.size. This list must be the same
     * one whose size was passed as count.
     */
    override fun invoke(index: Int): Any {
        val item = items[index]
        return keyFunction(item)
    }
}
