/*
 * Contract for call protection data: allow and spam lists, call history, categories and caller
 * ids, per-number reports and details, blocking and labels, bulk upload, status and clearing data.
 * Callers subscribe to the returned Observables. Reads and writes share the result wrapper
 * described below, so success and failure travel through the same stream type.
 */
package cyvero;

import com.peltara.plugin.att.hiya.calls.internal.data.HiyaCallCategory;
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaInitialBulkUploadStatus;
import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber;
import com.quavidex.client.companion.data.Status;

import java.util.List;
import java.util.Set;

import hiya.calls.model.AllowNumber2;
import hiya.calls.model.BlockNumber2;
import hiya.calls.model.CallLogItem2;
import hiya.calls.model.Report2;
import hiya.calls.model.ReportCategory2;
import hiya.calls.model.ReportCounts2;

import kotlin.Unit;

import rx.Observable;

/**
 * Call protection data operations. Each returns an Observable of CyveRoResult wrapping the
 * payload, with Unit where an operation yields no value.
 */
public interface CyveRoRepository {
    /**
     * The payload is a list of AllowNumber2 items, although the method is named for blocked calls.
     */
    Observable<CyveRoResult<List<AllowNumber2>>> getBlockedCalls();

    /**
     * The category id selects which reports are returned for the given number.
     */
    Observable<CyveRoResult<List<Report2>>> getPhoneNumberInfo(HiyaPhoneNumber hiyaPhoneNumber, int categoryId);

    Observable<CyveRoResult<Set<HiyaCallCategory>>> getCategories();

    /**
     * The timestamp is in milliseconds; the flag picks a real-time query.
     */
    Observable<CyveRoResult<List<CallLogItem2>>> getCallHistory(long lastTimestampMs, boolean realTimeQuery);

    Observable<CyveRoResult<List<BlockNumber2>>> getSpamList();

    /**
     * The report carries a category id and a free-text comment for the number.
     */
    Observable<CyveRoResult<Unit>> reportCall(HiyaPhoneNumber hiyaPhoneNumber, int categoryId, String comment);

    Observable<CyveRoResult<HiyaInitialBulkUploadStatus>> getBulkUploadStatus();

    Observable<CyveRoResult<Unit>> blockNumber(HiyaPhoneNumber hiyaPhoneNumber);

    Observable<CyveRoResult<Unit>> updateCategories(Set<HiyaCallCategory> categories);

    Observable<CyveRoResult<Unit>> clearData();

    Observable<CyveRoResult<Unit>> setLabel(HiyaPhoneNumber hiyaPhoneNumber, String label);

    Observable<CyveRoResult<Status>> getStatus();

    Observable<CyveRoResult<ReportCounts2>> getPhoneNumberDetails(HiyaPhoneNumber hiyaPhoneNumber);

    Observable<CyveRoResult<Unit>> uploadBulkData();

    Observable<CyveRoResult<Set<ReportCategory2>>> getCallerIds();

    /**
     * Takes the numbers to check and a local spam list as two separate sets, and emits one Boolean
     * for the whole check.
     */
    Observable<CyveRoResult<Boolean>> checkNumbers(Set<HiyaPhoneNumber> numbers, Set<HiyaPhoneNumber> localSpamList);

    Observable<CyveRoResult<Unit>> updateStatus(Status status);
}
