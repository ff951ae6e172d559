/*
 * Contract for storing an account state and exposing the account store and the current features
 * state.
 */
package app.features;

import entitlement2.AccountState;
import store.AccountStore;

public interface FeaturesRepository {
    public AccountStore getAccountStore();

    public FeaturesState getFeaturesState();

    public void storeAccount(AccountState accountState);
}
