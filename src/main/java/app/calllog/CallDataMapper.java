/*
 * Declares the mapping contract between call-log records, network call-log items, call details and
 * block numbers, plus a raw-typed merge of two lists. Results and null handling rest with each
 * implementation.
 */
package app.calllog;

import java.util.ArrayList;
import java.util.List;

import calllog2.NetworkCallLogRow;
import calllog.CallLogDetails;
import hiya.calls.model.BlockNumber2;
import hiya.calls.model.CallLogItem2;

public interface CallDataMapper {
    NetworkCallLogRow.NetworkCallLogItem withLabel(NetworkCallLogRow.NetworkCallLogItem listItem, String label);
    NetworkCallLogRow.NetworkCallLogItem toCallResult(CallLogItem2 record);
    CallLogItem2 buildCallRecord(CallLogDetails entity, List<BlockNumber2> blockNumbers);
    CallLogItem2 buildCallRecordFromNumber(String number, CallLogDetails entity);
    ArrayList mergeLists(List first, List second);
}
