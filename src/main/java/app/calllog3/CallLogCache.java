/*
 * Declares bulk writes, reads and clears over calls, block numbers and allow numbers, with
 * ArrayList returns for every list read.
 */
package app.calllog3;

import app.calls.model.AllowNumberEntity;
import app.calls.model.BlockNumberEntity;
import app.calls.model.CallEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The call log store: the calls_log, block_numbers and allow_numbers tables.
 */
public interface CallLogCache {
    void insertAll(ArrayList<BlockNumberEntity> blockNumbers);

    ArrayList<AllowNumberEntity> getAllAllowNumberData();

    ArrayList<CallEntity> getRecentCalls();

    ArrayList<BlockNumberEntity> getAllBlockData();

    void upsertAll(List<CallEntity> calls);

    void deleteAll();

    void removeStale();

    void replaceAll(ArrayList<AllowNumberEntity> allowNumbers);

    void truncate();

    Long getLastCallTime();

    /**
     * Looks calls up by a number passed as country code, national part and private-number hash;
     * the implementation decides how these are matched.
     */
    ArrayList<CallEntity> getPhoneNumberData(String countryCode, String national, String privateNumberHash);
}
