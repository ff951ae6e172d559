package evdaNia

import hiya.calls.model.AllowNumber
import hiya.calls.model.BlockNumber
import hiya.calls.model.CallLogItem
import app.contacts.PhonebookContact

/**
 * Every list defaults to empty, so a partly filled cache needs only named arguments.
 */
data class HiyaInMemoryCache(
    val callLogItems: List<CallLogItem> = emptyList(),
    val phonebookContacts: List<PhonebookContact> = emptyList(),
    val blockedNumbers: List<BlockNumber> = emptyList(),
    val allowedNumbers: List<AllowNumber> = emptyList(),
)
