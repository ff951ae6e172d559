/*
 * A Dagger factory that returns one of two values depending on mode: 0 gives an empty set, and any
 * other value gives a new FeatureKeysProvider(2).
 */
package app.config;

import app.finances.SharedUtils;
import app.settings.scope.SettingsConstants;

import breach3.FeatureKeysProvider;

import com.android.billingclient.api.w_2;

import java.util.Collections;
import java.util.Set;

public final class ProviderFactory implements dagger.internal.Factory {

    public final int mode;
    public final Object source;

    public ProviderFactory(Object source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (mode) {
            // The cast plus getClass() fails fast: a wrong type throws ClassCastException, and a
            // null source throws NullPointerException.
            case 0:
                ((w_2) source).getClass();
                // Collections.emptySet() is immutable despite the variable name, so callers cannot
                // add to it.
                Set mutableSet = Collections.emptySet();
                SharedUtils.checkProvidesNotNull(mutableSet);
                return mutableSet;
            default:
                ((SettingsConstants) source).getClass();
                return new FeatureKeysProvider(2);
        }
    }
}
