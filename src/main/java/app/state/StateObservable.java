/*
 * Exposes a Boolean state computed by f0_2(0) from each account settings emission, passed on only
 * when it differs from the previous value.
 */
package app.state;

import androidx.compose.foundation.pager.f0_2;

import app.account2.AccountSettingsProvider;

import app.feature.FeatureGroups;

import rx.Observable;

public final class StateObservable extends FeatureGroups {

    public final AccountSettingsProvider accountSettingsProvider;

    public StateObservable(AccountSettingsProvider provider) {
        accountSettingsProvider = provider;
    }

    @Override
    public final Observable<Boolean> observeState() {
        return accountSettingsProvider.observeSettings().map(new f0_2(0)).distinctUntilChanged();
    }
}
