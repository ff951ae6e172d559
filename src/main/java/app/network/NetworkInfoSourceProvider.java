/*
 * Chooses and lazily creates the process-wide NetworkInfoSource and ProcessNetworkBinding by SDK
 * level. Each is cached in a static field guarded by one static lock, so every provider instance
 * returns the same object after the first call. The SDK check therefore only decides the
 * implementation on the first call.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;

import app.device2.SdkVersion;

public final class NetworkInfoSourceProvider
{
    /**
     * The lock is static because the cached instances are static; NetworkStateMonitor builds two
     * separate providers and both must see the same objects.
     */
    public static final Object LOCK = new Object();

    public static NetworkInfoSource sourceInstance;

    public static ProcessNetworkBinding cacheInstance;

    public final SdkVersion sdkVersionCheck;
    public final ConnectivityManager connectivityManager;

    public NetworkInfoSourceProvider(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        SdkVersion sdkVersionCheck = new SdkVersion();
        this.connectivityManager = connectivityManager;
        this.sdkVersionCheck = sdkVersionCheck;
    }

    public final ProcessNetworkBinding getNetworkCache()
    {
        synchronized (LOCK)
        {
            // Creation and return both happen under the lock, so two threads racing here still get
            // one shared instance.
            if (null == cacheInstance)
            {
                if (sdkVersionCheck.isBelowLollipop())
                {
                    // Before Lollipop a process cannot be bound to a network, so nothing is ever
                    // bound and there is nothing to release.
                    cacheInstance = new ProcessNetworkBinding() {
                        @Override
                        public boolean isBound() {
                            return false;
                        }

                        @Override
                        public boolean unbind() {
                            return false;
                        }
                    };
                }
                else
                {
                    // From Lollipop on, a real binder wraps the connectivity manager so a
                    // process-level network binding can be queried and released.
                    cacheInstance = new ProcessNetworkBinder(connectivityManager);
                }
            }

            return cacheInstance;
        }
    }

    public final NetworkInfoSource getNetworkInfoSource()
    {
        synchronized (LOCK)
        {
            if (null == sourceInstance)
            {
                // The first caller's SDK level fixes the implementation for the rest of the
                // process.
                if (sdkVersionCheck.isBelowLollipop())
                {
                    sourceInstance = new AllNetworksInfoSource(connectivityManager);
                }
                else
                {
                    sourceInstance = new ConnectivityNetworkInfoSource(connectivityManager);
                }
            }

            return sourceInstance;
        }
    }
}
