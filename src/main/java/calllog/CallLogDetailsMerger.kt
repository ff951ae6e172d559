/*
 * Combines a call-log result with cached phonebook contacts into one CallLogDetails.
 */
package calllog

import app.contacts.PhonebookContact

import cyvero.CyveRoResult

object CallLogDetailsMerger : Function2<CyveRoResult, List<PhonebookContact>, CallLogDetails> {
    override fun invoke(
        callLogResponse: CyveRoResult,
        contactsCacheList: List<PhonebookContact>
    ): CallLogDetails {
        // A null result becomes an empty list, so callLogItems is never null here; the other
        // fields stay null.
        return CallLogDetails(
            callLogItems = callLogResponse.result ?: emptyList(),
            phonebookContacts = contactsCacheList
        )
    }
}
