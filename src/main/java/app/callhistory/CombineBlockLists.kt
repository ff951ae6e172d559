/*
 * Builds the full block list from the latest call log, blocked numbers and contacts. Contacts are
 * reduced to their blocked numbers and each becomes a row through matchService, while mergeLists
 * adds rows for blocked numbers with no contact. Rows without a contact come first.
 */
package app.callhistory

import hiya.calls.model.BlockNumber2
import hiya.calls.model.CallLogItem2
import blocklist.BlockListItem
import app.contacts.PhonebookContact

class CombineBlockLists constructor(private val repository: BlockListProviderImpl) : Function3<List<CallLogItem2>, List<BlockNumber2>, List<PhonebookContact>, List<BlockListItem>> {

    override fun invoke(
        p1: List<CallLogItem2>,
        p2: List<BlockNumber2>,
        p3: List<PhonebookContact>
    ): List<BlockListItem> {


        val ptsdContacts = repository.summarizer.combineLists(p3, p2)

        val filteredCalls = ptsdContacts.map { item -> repository.summarizer.matchService(item, p1) }
        val otherCalls = repository.summarizer.mergeLists(p1, p2, p3)


        var lastBlocks = otherCalls + filteredCalls

        return lastBlocks
    }
}
