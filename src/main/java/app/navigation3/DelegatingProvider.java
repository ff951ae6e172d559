/*
 * A factory that builds one of two objects from a single wrapped provider, chosen by an integer id
 * fixed at construction. Id 0 wraps the delegate's SharedPreferences in a PreferencesHolder, and
 * any other id wraps its WebAccountInteractor in a WebAccountManagerImpl.
 */
package app.navigation3;

import android.content.SharedPreferences;

import evrato.adapter.webaccount.WebAccountInteractor;
import identity.data.WebAccountManagerImpl;

public final class DelegatingProvider implements dagger.internal.Factory {
    // Selects which instance get() builds from the delegate
    public final int classId;
    public final javax.inject.Provider delegate;

    public DelegatingProvider(javax.inject.Provider provider, int i) {
        this.classId = i;
        this.delegate = provider;
    }

    @Override // dagger.internal.Factory
    public final Object get() {
        int i = this.classId;
        javax.inject.Provider provider = this.delegate;
        switch (i) {
            case 0:
                return new PreferencesHolder((SharedPreferences) provider.get());
            // Any id other than 0, including negative ones, lands here.
            default:
                return new WebAccountManagerImpl((WebAccountInteractor) provider.get());
        }
    }
}
