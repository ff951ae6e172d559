/*
 * A two-argument function whose behaviour depends on id: case 0 merges two pending states, case 1
 * returns its second argument, case 2 passes a key through only when a flag is true, and any other
 * id pairs two booleans.
 */
package app.norredor;

import functions.PairFunction;
import app.push.signing.PushTokenSigningKeyDetails;
import app.scheduler.ScheduleKey;
import app.callbacks4.SnapTokenProvider;

import com.peltara.shaded.slf4j.Logger;

import org.apache.commons.lang3.tuple.Pair;

public final class StateMergeFunction implements PairFunction {
    public final int id;

    public StateMergeFunction(int id) {
        this.id = id;
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        switch (this.id) {
            case 0:
                PendingStateType pendingStateType = (PendingStateType) obj;
                PendingStateType pendingStateType2 = (PendingStateType) obj2;
                // The second value wins unless the first is a finished upgrade or downgrade and
                // the second is NONE. For example, (UPGRADE_SUCCEED, NONE) gives UPGRADE_SUCCEED,
                // while (NONE, UPGRADE_SUCCEED) gives UPGRADE_SUCCEED from the second.
                return ((pendingStateType == PendingStateType.UPGRADE_SUCCEED || pendingStateType == PendingStateType.DOWNGRADE_SUCCEED) && pendingStateType2 == PendingStateType.NONE) ? pendingStateType : pendingStateType2;
            case 1:
                Long value = (Long) obj;
                PushTokenSigningKeyDetails pushTokenSigningKeyDetails = (PushTokenSigningKeyDetails) obj2;
                Logger logger = SnapTokenProvider.LOGGER;
                return pushTokenSigningKeyDetails;
            case 2:
                Boolean bool = (Boolean) obj;
                ScheduleKey scheduleKey = (ScheduleKey) obj2;
                // A false flag yields null, so downstream code must accept a null key, and a null
                // Boolean throws on unboxing.
                return bool.booleanValue() ? scheduleKey : null;
            default:
                return Pair.of((Boolean) obj, (Boolean) obj2);
        }
    }
}
