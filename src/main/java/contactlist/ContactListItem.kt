package contactlist

/**
 * Represents an item in a list that can either be a contact or a section header.
 */
sealed class ContactListItem {
    /**
     * isSelected is a var, so toggling it in place also changes this item's equals and hashCode.
     */
    data class Contact(
        val name: String,
        val phoneNumber: List<String>,
        var isSelected: Boolean,
        val isInBlockList: Boolean
    ) : ContactListItem()

    data class ContactSection(val title: String) : ContactListItem()
}
