/*
 * Singleton factory whose get returns a new, empty AdminStatusHolder on every call.
 */
package app.deviceadmin2;

public final class StatusHolderFactory implements dagger.internal.Factory {
    public static final StatusHolderFactory INSTANCE = new StatusHolderFactory();

    @Override
    public Object get() {
        return new DeviceAdminManager.AdminStatusHolder();
    }
}
