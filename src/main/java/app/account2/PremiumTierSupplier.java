package app.account2;

import java.util.Arrays;
import java.util.HashSet;

import app.listener2.ListenerSetProvider;

/**
 * Returns a new mutable set of the two premium tier names on every call, so one caller's changes
 * never reach another's set.
 */
public final class PremiumTierSupplier implements ListenerSetProvider {

    @Override
    public HashSet<String> getListeners() {
        return new HashSet<>(Arrays.asList(
                "tier_premium",
                "tier_premium_plus"));
    }
}
