/*
 * Contract for a spam check, a number lookup and number details per HiyaPhoneNumber. It also gives
 * the blocked-number list and the call log, each taking a refresh flag, and a sync with no
 * payload.
 */
package calllog2;

import com.peltara.plugin.att.hiya.calls.internal.data.HiyaPhoneNumber;

import hiya.calls.model.BlockNumber2;
import hiya.calls.model.CallLogItem2;

import cyvero.CyveRoResult;

import java.util.List;

import kotlin.Unit;

import rx.Observable;

/**
 * Every call emits its result wrapped in CyveRoResult. syncNumbers emits Unit, so only the
 * outcome matters.
 */
public interface HiyaCallDataSource {
    /**
     * Emits one Boolean per number, while the two lookups below emit lists of call log items.
     */
    Observable<CyveRoResult<Boolean>> isSpam(HiyaPhoneNumber number);

    Observable<CyveRoResult<List<CallLogItem2>>> lookupNumber(HiyaPhoneNumber number);

    Observable<CyveRoResult<List<CallLogItem2>>> fetchNumberDetails(HiyaPhoneNumber number);

    Observable<CyveRoResult<List<BlockNumber2>>> getBlockedNumbers(boolean refresh);

    Observable<CyveRoResult<List<CallLogItem2>>> getCallLog(boolean refresh);

    Observable<CyveRoResult<Unit>> syncNumbers();
}
