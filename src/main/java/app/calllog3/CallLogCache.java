package app.calllog3;

import app.calls.model.CallEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Several methods use raw ArrayList, so element types are not checked at compile time.
 */
public interface CallLogCache {
    void insertAll(ArrayList calls);

    ArrayList getRecent();

    ArrayList getPending();

    ArrayList getAllLookups();

    void upsertAll(List<CallEntity> calls);

    void deleteAll();

    void removeStale();

    void replaceAll(ArrayList calls);

    void truncate();

    Long getLatestTimestamp();

    ArrayList queryBetween(String start, String end, String phoneNumber);
}
