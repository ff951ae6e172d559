/*
 * Contract for storing, deleting, listing and name-resolving CallLogLookup rows by phone number.
 */
package app.calllog3;

import app.calllog2.CallLogLookup;

import java.util.ArrayList;

public interface CallLogDao {
    void insert(CallLogLookup lookUpEntity);

    void delete(CallLogLookup lookUpEntity);

    ArrayList<CallLogLookup> getAll();

    String getDisplayName(String phoneNumber);
}
