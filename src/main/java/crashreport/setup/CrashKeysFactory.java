/*
 * Shared, stateless provider whose get call returns a new, empty crash-keys holder every time.
 */
package crashreport.setup;

import javax.inject.Provider;

public final class CrashKeysFactory implements Provider {
    public static final CrashKeysFactory INSTANCE = new CrashKeysFactory();

    @Override // inject.Provider
    public final Object get() {
        return new CrashReportInitializer.CrashKeysHolder();
    }
}
