/*
 * Reduces each contacts emission to Unit, so observeRefresh only signals that an update happened.
 */
package app.calllog

import app.contacts.PhonebookContact

internal object DiscardListFunction : (List<PhonebookContact>?) -> Unit {
    override fun invoke(input: List<PhonebookContact>?) = Unit
}
