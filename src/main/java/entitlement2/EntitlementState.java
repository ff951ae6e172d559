package entitlement2;

import gz.b_2;

import java.util.List;

/**
 * Pairs an account state with a list of feature strings; either one may be null.
 */
public abstract class EntitlementState {
    @b_2("features")
    public abstract List<String> getFeatures();

    @b_2("accountState")
    public abstract AccountState getAccountState();
}
