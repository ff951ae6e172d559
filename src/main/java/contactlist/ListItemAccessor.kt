package contactlist

/**
 * Looks up the item at an index of [items] and passes it to [mapper].
 */
class ListItemAccessor(
    private val items: List<ContactListItem>,
    private val mapper: Function1<ContactListItem?, Any?>,
) : Function1<Int, Any?> {
    /**
     * index must be below items.size, or the list lookup throws.
     */
    override fun invoke(index: Int) = mapper(items[index])
}
