/*
 * Account configuration for the fixed endpoint key "sn_registration". It counts as enabled exactly
 * when the wrapped FeatureGroup reports isEnabled, and that value is read again on every call.
 */
package app.di3;

import account.AccountConfig;

import features.FeatureGroup;

public final class SnRegistrationFeature implements AccountConfig {
    public final FeatureGroup featureFlag;

    public SnRegistrationFeature(FeatureGroup featureGroup) {
        this.featureFlag = featureGroup;
    }

    @Override // account.AccountConfig
    public final String getEndpoint() {
        return "sn_registration";
    }

    @Override // account.AccountConfig
    public final boolean isEnabled() {
        return this.featureFlag.isEnabled();
    }
}
