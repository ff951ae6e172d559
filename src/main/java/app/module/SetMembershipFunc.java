package app.module;

import app.breach2.AppSubscriptionBase;

import functions.MapFunction;

import java.util.HashSet;
import java.util.List;

/**
 * Shares the given set with its creator. Mode 0 only reads it. Other modes add to it and return
 * that same instance, so calls with the same set keep accumulating guids.
 */
public final class SetMembershipFunc implements MapFunction {
    public final int mode;
    public final HashSet breachNames;

    /**
     * mode 0: membership predicate -> accepts guids NOT present in breachNames (isNew filter).
     * other modes: mutator -> adds subscription vendor GUIDs to breachNames, returns the set.
     */
    public SetMembershipFunc(HashSet breachNames, int mode) {
        this.mode = mode;
        this.breachNames = breachNames;
    }

    @Override
    public final Object call(Object arg) {
        HashSet names = this.breachNames;
        switch (this.mode) {
            case 0:
                // isNew predicate: keep the vendor guid only when it is NOT known yet.
                return !names.contains((String) arg);
            default:
                // build a set of known vendor guids from subscriptions.
                for (AppSubscriptionBase sub : (List<AppSubscriptionBase>) arg) {
                    names.add(sub.getVendorGuid());
                }
                return names;
        }
    }
}
