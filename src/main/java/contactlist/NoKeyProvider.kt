package contactlist

/**
 * Gives every list item a null content type.
 */
object NoKeyProvider : Function1<ContactListItem?, Any?> {
    /**
     * Returning null puts every item, contact or header, into one content type.
     */
    override fun invoke(item: ContactListItem?): Any? = null
}
