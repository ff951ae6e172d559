package app.analytics;

import android.content.Context;
import android.os.Build;

import app.network.NetworkStateMonitor;
import app.storage.Storage;
import app.storage.StorageSource;
import app.storage.Storages;

/**
 * Chooses the storage once per process and shares it through the static storage field.
 */
public final class DeviceStorageProvider implements StorageSource {
    public static NetworkStateMonitor networkStateMonitor;
    /**
     * The storage chosen for this process, made on the first get.
     */
    public static Storage storage;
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
        synchronized (DeviceStorageProvider.class) {
            storage = DeviceStorageProvider.storage;
            if (storage == null) {
                String buildType = Build.TYPE;
                String buildTags = Build.TAGS;
                // Only eng/userdebug builds signed with dev or test keys read from device-protected storage
                if (!buildType.equals("eng") && !buildType.equals("userdebug") || !buildTags.contains("dev-keys") && !buildTags.contains("test-keys")) {
                    storage = Storages.EMPTY;
                } else {
                    // Device-protected storage stays readable before the user first unlocks the
                    // device, unlike the default credential-protected storage.
                    storage = new Storage(!context.isDeviceProtectedStorage() ? context.createDeviceProtectedStorageContext() : context);
                }
                DeviceStorageProvider.storage = storage;
            }
        }
        return storage;
    }

    /**
     * Leaves context null until it is assigned.
     */
    public DeviceStorageProvider() {}
}
