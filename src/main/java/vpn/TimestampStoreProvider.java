/*
 * Keeps one shared TimestampStore holder, created with the one-argument
 * TimestampStoreFactory.INSTANCE and typed over SharedPreferences as the input to that function.
 */
package vpn;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function1;

public final class TimestampStoreProvider {
    public static final TimestampStoreHolder instance = new TimestampStoreHolder(TimestampStoreFactory.INSTANCE);

    public static final class TimestampStoreHolder extends app.util.BaseSingletonHolder<TimestampStore, SharedPreferences> {
        public TimestampStoreHolder(Function1 initializer) {
            super(initializer);
        }
    }
}
