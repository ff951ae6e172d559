/*
 * Turns the account settings stream into a Boolean that is true while the account is not
 * activated, via ResultMapper(1), and suppresses consecutive duplicates.
 */
package app.state;

import app.account2.AccountSettingsProvider;

import app.feature.FeatureGroups;

import rx.Observable;

public final class FilteredStateObservable extends FeatureGroups {

    public static final int INDEX;
    public final AccountSettingsProvider source;

    static {
        INDEX = 0;
    }

    public FilteredStateObservable(AccountSettingsProvider provider) {
        super();
        source = provider;
    }

    @Override
    public final Observable<Boolean> observeState() {
        return source.observeSettings().map(new ResultMapper(1)).distinctUntilChanged();
    }
}
