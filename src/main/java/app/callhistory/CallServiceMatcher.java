package app.callhistory;

import app.contacts.PhonebookContact;
import blocklist.BlockListItem;
import hiya.calls.model.CallLogItem2;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists are raw, so element types are checked only by the casts in implementations.
 */
public interface CallServiceMatcher {
    ArrayList combineLists(final List list, final List list2);
    ArrayList mergeLists(final List list, final List list2, final List list3);
    BlockListItem matchService(final PhonebookContact phonebookContact, final List<CallLogItem2> list);
}
