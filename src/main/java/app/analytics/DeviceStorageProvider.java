package app.analytics;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.google.android.gms.internal.measurement.h5_2;
import com.google.android.gms.internal.measurement.i5_2;

import app.collection.MapWrapper;
import app.network.NetworkStateMonitor;
import app.storage.Storage;
import app.storage.StorageSource;
import app.storage.Storages;

/**
 * Chooses the storage once per process and shares it through h5_2.a_2.a.
 */
public final class DeviceStorageProvider implements StorageSource {
    public static NetworkStateMonitor networkStateMonitor;
    public Context context;

    public DeviceStorageProvider(Context context) {
        this.context = context;
    }

    /**
     * Creates the monitor lazily. The field is static, so later instances reuse the first monitor.
     */
    public synchronized NetworkStateMonitor getNetworkStateMonitor() {
        if (networkStateMonitor == null) {
            networkStateMonitor = new NetworkStateMonitor(context);
        }
        return networkStateMonitor;
    }

    @Override
    public Object get() {
        Context context = this.context;
        Storage storage;
        // Locks on the class that holds the cached value, so concurrent callers create the storage
        // only once.
        synchronized (h5_2.a_2.class) {
            storage = h5_2.a_2.a;
            if (storage == null) {
                String buildType = Build.TYPE;
                String buildTags = Build.TAGS;
                MapWrapper<String, Uri> uriMap = i5_2.a;
                // Only eng/userdebug builds signed with dev or test keys read from device-protected storage
                if (!buildType.equals("eng") && !buildType.equals("userdebug") || !buildTags.contains("dev-keys") && !buildTags.contains("test-keys")) {
                    storage = Storages.EMPTY;
                } else {
                    // Device-protected storage stays readable before the user first unlocks the
                    // device, unlike the default credential-protected storage.
                    storage = h5_2.b(!context.isDeviceProtectedStorage() ? context.createDeviceProtectedStorageContext() : context);
                }
                h5_2.a_2.a = storage;
            }
        }
        return storage;
    }

    /**
     * Leaves context null until it is assigned.
     */
    public DeviceStorageProvider() {}
}
