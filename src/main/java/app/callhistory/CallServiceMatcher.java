package app.callhistory;

import app.contacts.PhonebookContact;
import hiya.calls.model.BlockNumber2;
import blocklist.BlockListItem;
import hiya.calls.model.CallLogItem2;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds block list rows from the contacts, the blocked numbers and the call log.
 */
public interface CallServiceMatcher {
    ArrayList<PhonebookContact> combineLists(final List<PhonebookContact> list, final List<BlockNumber2> list2);
    ArrayList<BlockListItem> mergeLists(final List<CallLogItem2> list, final List<BlockNumber2> list2, final List<PhonebookContact> list3);
    BlockListItem matchService(final PhonebookContact phonebookContact, final List<CallLogItem2> list);
}
