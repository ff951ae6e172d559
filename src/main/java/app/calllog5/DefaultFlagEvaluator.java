/*
 * Maps a call's CallType to a boolean by testing categories in a fixed order and returning at the
 * first match. Four checks return false, and every other exit returns the flaggedOverride
 * supplier's value. Each test guards origin with a ternary, so a null origin is never dereferenced
 * and unboxOrFalse receives null instead.
 */
package app.calllog5;

import hiya.calls.model.CallType;
import kotlin.jvm.functions.Function0;

import app.util.UiExtensionsKt;

public final class DefaultFlagEvaluator implements FlagEvaluator {
    @Override
    public final boolean evaluate(CallType origin, boolean excludeManualBlocked, Function0<Boolean> flaggedOverride) {
        boolean z = true;
        // The supplier is invoked twice here, once in the test and again for the result. A private
        // call leaves at this line only when the first invocation is true.
        if (UiExtensionsKt.unboxOrFalse(origin != null ? Boolean.valueOf(origin.isPrivate()) : null) && flaggedOverride.invoke().booleanValue()) {
            return flaggedOverride.invoke().booleanValue();
        }
        if (UiExtensionsKt.unboxOrFalse(origin != null ? Boolean.valueOf(origin.isNuisanceNonSpam()) : null)) {
            return flaggedOverride.invoke().booleanValue();
        }
        // These false exits come after the private and nuisance checks. A nuisance-non-spam call
        // that is also flagged therefore still returns the supplier's value, not false.
        if (UiExtensionsKt.unboxOrFalse(origin != null ? Boolean.valueOf(origin.isFlaggedAutoManualBlocked()) : null)) {
            return false;
        }
        if (UiExtensionsKt.unboxOrFalse(origin != null ? Boolean.valueOf(origin.isFraudRiskAutoBlocked()) : null)) {
            return false;
        }
        if (UiExtensionsKt.unboxOrFalse(origin != null ? Boolean.valueOf(origin.isFlaggedAutoBlocked()) : null)) {
            return false;
        }
        if (UiExtensionsKt.unboxOrFalse(origin != null ? Boolean.valueOf(origin.isFraudRiskNotAutoBlocked()) : null) || UiExtensionsKt.unboxOrFalse(origin != null ? Boolean.valueOf(origin.isFlaggedNotFraud()) : null) || UiExtensionsKt.unboxOrFalse(origin != null ? Boolean.valueOf(origin.isFlagged()) : null)) {
            return false;
        }
        // z holds only when the number is in the block list and excludeManualBlocked is false.
        // isNumberInBlockList already yields a boxed value, so it is passed without
        // Boolean.valueOf.
        if (!UiExtensionsKt.unboxOrFalse(origin != null ? origin.isNumberInBlockList() : null) || excludeManualBlocked) {
            z = false;
        }
        if (z) {
            return flaggedOverride.invoke().booleanValue();
        }
        if (UiExtensionsKt.unboxOrFalse(origin != null ? Boolean.valueOf(origin.isManualBlocked()) : null)) {
            return flaggedOverride.invoke().booleanValue();
        }
        if (UiExtensionsKt.unboxOrFalse(origin != null ? Boolean.valueOf(origin.isUnknownBlocked()) : null)) {
            return flaggedOverride.invoke().booleanValue();
        }
        if (UiExtensionsKt.unboxOrFalse(origin != null ? Boolean.valueOf(origin.isIdentified()) : null)) {
            return flaggedOverride.invoke().booleanValue();
        }
        if (UiExtensionsKt.unboxOrFalse(origin != null ? Boolean.valueOf(origin.isPrivate()) : null)) {
            return flaggedOverride.invoke().booleanValue();
        }
        return flaggedOverride.invoke().booleanValue();
    }
}
