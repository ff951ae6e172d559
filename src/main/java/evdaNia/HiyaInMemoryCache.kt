/*
 * Groups call log, phonebook, blocked and allowed number lists into one immutable value, with each
 * list empty by default.
 */
package evdaNia

import hiya.calls.model.AllowNumber2
import hiya.calls.model.BlockNumber2
import hiya.calls.model.CallLogItem2
import app.contacts.PhonebookContact

data class HiyaInMemoryCache(
    val callLogItems: List<CallLogItem2> = emptyList(),
    val phonebookContacts: List<PhonebookContact> = emptyList(),
    val blockedNumbers: List<BlockNumber2> = emptyList(),
    val allowedNumbers: List<AllowNumber2> = emptyList(),
)
