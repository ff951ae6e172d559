/*
 * Holds one phonebook entry; every field is nullable and defaults to null.
 */
package app.contacts

data class PhonebookContact constructor(
    val numbers: List<PhonebookNumber>? = null,
    val name: String? = null,
    val photoUri: String? = null,
    val emails: List<String>? = null,
    val addresses: List<String>? = null,
)
