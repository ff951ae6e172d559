/*
 * Decides a call's boolean flag from its CallType, an exclusion switch and a fallback supplier.
 */
package app.calllog5;

import hiya.calls.model.CallType;
import kotlin.jvm.functions.Function0;

public interface FlagEvaluator {
    boolean evaluate(CallType origin, boolean excludeManualBlocked, Function0<Boolean> flaggedOverride);
}
