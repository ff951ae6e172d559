/*
 * Wraps one flat list of exposed accounts, set through the chained Builder and read with
 * getAllAccounts; unlike the personal profile it does not split entries by kind.
 */
package com.peltara.sdkdatavaultsecurity.models;

import java.util.List;

/**
 * The user's accounts that a breach exposed.
 */
public abstract class SdkDVSecurityBreachedUserInfo {
    public abstract List<SdkDVSecurityUserBreachInformation> getAllAccounts();

    public static Builder builder() {
        return new BreachedUserInfoValue.Builder();
    }

    public abstract static class Builder {
        public abstract Builder setAllAccounts(List<SdkDVSecurityUserBreachInformation> allAccounts);

        public abstract SdkDVSecurityBreachedUserInfo build();
    }
}
