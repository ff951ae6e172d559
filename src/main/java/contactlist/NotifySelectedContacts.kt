/*
 * An action that hands onSelected the currently selected contacts when run.
 */
package contactlist

/**
 * Propagates the currently selected contacts to [onSelected].
 */
class NotifySelectedContacts(
    private val contacts: List<ContactListItem>,
    private val onSelected: (List<ContactListItem.Contact>) -> kotlin.Unit,
) : Function0<kotlin.Unit> {
    /**
     * Section headers are dropped and order is kept; when nothing is selected, onSelected gets an
     * empty list.
     */
    override fun invoke() = onSelected(
        contacts
            .filterIsInstance<ContactListItem.Contact>()
            .filter { it.isSelected },
    )
}
