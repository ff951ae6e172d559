/*
 * Each get call builds one of two objects, chosen by the providerId fixed at construction. Id 0
 * opens the mitm_config_data preferences from the injected Application, hands them to ba.c_2.e and
 * returns them. Any other id returns a new NetworkSecurityProber built from the application and
 * the shared NetworkSecurityModule instance.
 */
package app.network.monitor;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import sydanix.NetworkSecurityProber;

import com.peltara.networksecurity.internal.NetworkSecurityModule;

public final class NetworkSecurityModuleFactory implements ro0.d_2 {
    public final int providerId;
    public final NetworkSecurityConfigHolder module;
    public final javax.inject.Provider applicationProvider;

    public NetworkSecurityModuleFactory(NetworkSecurityConfigHolder networkSecurityConfigHolder, javax.inject.Provider applicationProvider, int providerId) {
        this.providerId = providerId;
        this.module = networkSecurityConfigHolder;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public final Object get() {
        switch (this.providerId) {
            case 0:
                Context context = (Application) this.applicationProvider.get();
                // Mode 0 is Context.MODE_PRIVATE, so the file is private to this app.
                SharedPreferences sharedPreferences = context.getSharedPreferences("mitm_config_data", 0);
                ba.c_2.e(sharedPreferences);
                return sharedPreferences;

            default:
                Application application = (Application) this.applicationProvider.get();
                return new NetworkSecurityProber(application, NetworkSecurityModule.getInstance());
        }
    }
}
