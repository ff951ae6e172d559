/*
 * Keeps one shared PermissionStateSource holder whose initializer,
 * PermissionStateSourceFactory.INSTANCE, is a one-argument function; the holder is typed over
 * SharedPreferences as that input.
 */
package vpn;

import android.content.SharedPreferences;

import kotlin.jvm.functions.Function1;

/**
 * Provider for {@link PermissionStateSource}.
 */
public final class PermissionStateSourceProvider {

    public final static PermissionStateSourceHolder instance =
            new PermissionStateSourceHolder(PermissionStateSourceFactory.INSTANCE);

    public static final class PermissionStateSourceHolder extends app.util.BaseSingletonHolder<PermissionStateSource, SharedPreferences> {
        public PermissionStateSourceHolder(Function1 initializer) {
            super(initializer);
        }
    }

}
